/*
 * Encrypts and decrypts strings with AES through the JCE Cipher and writes the ciphertext as
 * uppercase hex or Base64. The two-argument methods fill in CBC with PKCS7 padding, the VIPARA IV
 * and hex, so decryption needs the same key, IV, transformation and encoding that encryption used.
 * Failures print a stack trace and return null.
 */
package com.tencent.qcloud.tuicore.util.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * Encoding selectors for the last argument; any other non-null value picks hex.
     */
    private final static String HEX = "hex";
    private final static String BASE64 = "base64";

    /**
     * Charset of the plaintext bytes; the key and IV strings use the platform default charset
     * through getBytes().
     */
    public final static String format = "utf-8";
    public final static String KEY = "YOUR_AES_KEY_16B";
    public final static String VIPARA = "YOUR_AES_IV_16BY";
    private final static String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding"; //AES是加密方式 CBC是工作模式 PKCS5Padding是填充模式
    private final static String CBC_PKCS7_PADDING = "AES/CBC/PKCS7Padding"; //AES是加密方式 CBC是工作模式 PKCS7Padding是填充模式

    /**
     * Masks each byte to 0..255 and pads it to two digits, so byte -1 becomes FF and byte 10
     * becomes 0A.
     */
    private static String byte2HexStr(byte[] b) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Parses two characters per byte in either case, so FF gives byte -1; an odd trailing
     * character is dropped.
     */
    private static byte[] str2ByteArray(String hexStr) {
        int length = hexStr.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int start = i * 2;
            bytes[i] = (byte) Integer.valueOf(hexStr.substring(start, start + 2), 16).intValue();
        }
        return bytes;
    }

    /**
     * 加密
     *
     * @param content 需要加密的内容
     */
    public static String aesEncrypt(String content, String key) {
        return aesEncrypt(content, key, CBC_PKCS7_PADDING, VIPARA, HEX);
    }

    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws; ciphertext comes in
     * whole 16-byte blocks, so 5 UTF-8 bytes pad to 16 bytes, which is 32 hex characters.
     */
    public static String aesEncrypt(String content, String key, String cbcPkcs5Padding, String viPara, String hex) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(viPara.getBytes());
            SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance(cbcPkcs5Padding);
            cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
            byte[] encryptedData = cipher.doFinal(content.getBytes(format));

            if (hex.equals(BASE64)) {
                return Base64.encode(encryptedData);
            } else {
                return byte2HexStr(encryptedData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * 解密
     *
     * @param content 加密内容
     */
    public static String aesDecrypt(String content, String key) {
        return aesDecrypt(content, key, CBC_PKCS7_PADDING, VIPARA, HEX);
    }

    public static String aesDecrypt(String content, String key, String cbcPkcs5Padding, String viPara, String encodeType) {
        try {
            byte[] streamContent;
            // The constant comes first, so a null encodeType falls through to hex decoding.
            if (BASE64.equals(encodeType)) {
                streamContent = Base64.decode(content);
            } else {
                streamContent = str2ByteArray(content);
            }
            IvParameterSpec zeroIv = new IvParameterSpec(viPara.getBytes());
            SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance(cbcPkcs5Padding);
            cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);
            byte[] aesData = cipher.doFinal(streamContent);
            return new String(aesData, format);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
