/*
 * A list of key/value request parameters in which string values are URL-encoded as they are added,
 * while non-string values are stored unchanged.
 */
package com.dortefen.mobile.plugin.weblib.http;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ParamsArrayList extends ArrayList<RequestParams> {
    /**
     * Used by the two-argument addString; setDefaultEncodeType must run first for that form to
     * encode with a chosen charset.
     */
    private String mEncodeType = "";

    /**
     * 设置默认的编码
     */
    public void setDefaultEncodeType(String encodeType) {
        mEncodeType = encodeType;
    }

    /**
     * 添加String类型的参数
     */
    public void addString(String key, String value) {
        addString(key, value, mEncodeType);
    }

    /**
     * 添加非String参数
     */
    public void addObject(String key, Object value) {
        add(new RequestParams(key, value));
    }

    /**
     * 添加String类型的参数,并且进行编码
     */
    public void addString(String key, String value, String encodeType) {
        // A null key or value is skipped silently, so no entry is added.
        if (key == null || value == null)
            return;

        String encodedValue = value;
        try {
            // If the encoding name is rejected, the catch leaves the raw value in place.
            encodedValue = URLEncoder.encode(value, encodeType);
        } catch (Exception e) {
            // 编码失败时使用原值
        }

        add(new RequestParams(key, encodedValue));

    }


}
