/*
 * Splits a color int into its red, green and blue bytes, either as a lowercase #rrggbb string for
 * a color resource or as an int array; alpha is discarded.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.Context;

public class ColorUtil {

    /**
     * 通过颜色id获取颜色的hex值
     * @param colorId 颜色id
     * @return 字符串  #全是小写
     */
    public static String toHexColor (Context context, int colorId){
        StringBuffer sb = new StringBuffer();
        int color = context.getResources().getColor(colorId);
        // The masks drop alpha, e.g. 0xFF0A0B0C gives red 0x0a, whose hex text "a" is padded to
        // "0a", so the result is #0a0b0c.
        int redValue = (color & 0xff0000) >> 16;
        int greenValue = (color & 0xff00) >> 8;
        int blueValue = (color & 0xff)  ;
        String red = Integer.toHexString(redValue);
        String green = Integer.toHexString(greenValue);
        String blue = Integer.toHexString(blueValue);
        if (red.length() == 1) {
            red = "0" + red ;
        }
        if (green.length() == 1) {
            green = "0" + green ;
        }
        if (blue.length() == 1) {
            blue = "0" + blue ;
        }
        sb.append("#").append(red).append(green).append(blue);
        return sb.toString();
    }

    /**
     * 将颜色转换成十进制的RGB值，每八位是一组
     */
    public static int[] getColorRGB(int color) {
        // Same masks as toHexColor, e.g. 0xFF102030 gives {16, 32, 48}.
        int red = (color & 0xff0000) >> 16;
        int green = (color & 0xff00) >> 8;
        int blue = (color & 0xff);
        return new int[]{red, green, blue};
    }

}
