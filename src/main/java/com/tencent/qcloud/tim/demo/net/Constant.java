package com.tencent.qcloud.tim.demo.net;

/**
 * @Description: 参见为常量
 */

public class Constant {
    /**
     * Plain http with no trailing slash, so paths must start with "/".
     */
    public static final String BASE_URL = "http://guest.demo.example";
}
