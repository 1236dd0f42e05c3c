/*
 * Animates a TextView so its text counts from one number to another over 800 ms. Each frame shows
 * a prefix followed by the value rounded to a whole number. addTextViewAddAnim passes addNumber on
 * as the end value, not as an amount to add.
 */
package com.tencent.qcloud.tuicore.util;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import java.text.DecimalFormat;

public class AnimationUtil {

    public static void addTextViewAddAnim(TextView textView, double startNumber, double addNumber, String prefix) {
        TextViewEvaluator textViewEvaluator = new TextViewEvaluator(startNumber, addNumber);
        textViewEvaluator.setPrefix(prefix);
        // The TextView is the animator's only value, so it arrives in evaluate as endValue. The
        // evaluator writes the text as a side effect rather than producing an animated value.
        ValueAnimator animator = ValueAnimator.ofObject(textViewEvaluator, textView);
        animator.setDuration(800);
        animator.start();
    }

    static class TextViewEvaluator implements TypeEvaluator {

        private double fromNumber = 0;
        private double toNumber = 0;
        private String prefix;

        TextViewEvaluator(double fromNumber, double toNumber) {
            this.fromNumber = fromNumber;
            this.toNumber = toNumber;
        }

        /**
         * Linear interpolation formatted with "#0". For example, going from 10 to 110 at fraction
         * 0.25 gives 35, which is shown as the prefix followed by 35.
         */
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            ((TextView) endValue).setText(prefix + new DecimalFormat("#0").format(this.fromNumber + ((this.toNumber - this.fromNumber) * ((double) fraction))));
            return startValue;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
    }
}
