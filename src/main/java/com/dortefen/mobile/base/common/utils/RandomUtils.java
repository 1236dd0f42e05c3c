/*
 * Builds random strings from one shared SecureRandom, picking each character from digits or from
 * letters and digits.
 */
package com.dortefen.mobile.base.common.utils;

import java.security.SecureRandom;

public class RandomUtils {
    private static final String DIGITS = "0123456789";
    private static final String LETTERS_AND_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A random string of length characters: digits only, or letters and digits.
     */
    public static String createRandom(boolean numbersOnly, int length) {
        String source = numbersOnly ? DIGITS : LETTERS_AND_DIGITS;
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(source.length()) gives an index from 0 to 9, or from 0 to 61. Length 4 with
            // numbersOnly gives something like "0372", length 0 gives "", and a negative length
            // makes the StringBuilder constructor throw.
            sb.append(source.charAt(RANDOM.nextInt(source.length())));
        }
        return sb.toString();
    }
}
