/*
 * One key/value pair used for URL parameters, headers and body fields. Both fields are public and
 * can be changed.
 */
package com.tencent.qcloud.tim.demo.net;

/**
 * @Description: 网络请求地址拼装，以及BodyParams的拼装
 */

public class RequestParams {
    public String mKey;
    public Object mValue;

    public RequestParams(final String key, final Object value) {
        this.mKey = key;
        this.mValue = value;
    }
}
