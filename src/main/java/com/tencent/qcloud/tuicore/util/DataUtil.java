/*
 * Formats a fraction as a locale percent with at most two decimals, e.g. 0.5f gives 50% in an
 * English locale.
 */
package com.tencent.qcloud.tuicore.util;

import java.text.NumberFormat;

public class DataUtil {

  public static String getPercentValue(float value) {
    //获取百分比的格式化工具
    NumberFormat numberFormat = NumberFormat.getPercentInstance();
    //设置精确到小数点后2位
    numberFormat.setMaximumFractionDigits(2);
    return numberFormat.format(value);
  }

}
