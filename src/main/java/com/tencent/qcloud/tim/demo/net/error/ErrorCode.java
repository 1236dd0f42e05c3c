/*
 * Lists client-side request error codes, each pairing a numeric code with a user-facing message,
 * and maps raw integers back to constants.
 */
package com.tencent.qcloud.tim.demo.net.error;

/**
 * 错误码
 */
public enum ErrorCode {

    EMPTY_RESULT(0, "没有数据"),
    DECRYPT_RESULT(10001, "解密失败"),
    PARSE_ERROR(10002, "数据解析异常！"),
    PARSE_NO_PERMISSION(10003, "您没有权限访问此服务"),

    NET_CHANNEL_INVALID(10004, "网络异常，请检查您的网络"),
    NET_UNAVAILABLE(10005, "网络异常，请检查您的网络"),
    SOCKET_DISCONNECTED(10006, "网络异常，请检查您的网络"),

    UNKNOWN(-1, "unknown");

    private int code;
    private String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 获取错误码
     */
    public int getValue() {
        return code;
    }

    /**
     * 获取错误码 string
     */
    public String getStringValue() {
        // Concatenating with an empty string gives the decimal form, e.g. "10002" for PARSE_ERROR.
        return code + "";
    }

    /**
     * 获取错误信息
     */
    public String getMessage() {
        return this.msg;
    }

    /**
     * Linear search over all constants; an integer matching none, e.g. 404, returns UNKNOWN rather
     * than null.
     */
    public static ErrorCode valueOf(int i) {
        for (ErrorCode s : values()) {
            if (i == s.getValue()) {
                return s;
            }
        }
        return UNKNOWN;
    }

}
