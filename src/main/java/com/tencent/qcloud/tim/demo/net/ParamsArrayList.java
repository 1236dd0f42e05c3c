/*
 * A list of key/value pairs. addString URL-encodes the value with a charset name, and addObject
 * stores the value unchanged.
 */
package com.tencent.qcloud.tim.demo.net;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * @Description: Url拼装，或Body
 */

public class ParamsArrayList extends ArrayList<RequestParams> {
    /**
     * The charset name that the two-argument addString passes on to URLEncoder. It is set through
     * setDefaultEncodeType.
     */
    private String mEncodeType = "";

    public void setDefaultEncodeType(String encodeType) {
        this.mEncodeType = encodeType;
    }

    public void addString(final String key, final String value) {
        addString(key, value, mEncodeType);
    }

    public void addObject(final String key, final Object value) {
        add(new RequestParams(key, value));
    }

    public void addString(final String key, final String value, final String encode) {
        // A null key or value drops the pair. The key is never encoded. If encoding throws, for
        // example on an unknown charset name, the raw value is stored instead.
        if (key == null || value == null)
            return;
        String _key = key;
        String _value = value;
        try {
            _value = URLEncoder.encode(value, encode);
        } catch (Exception e) {
        }
        add(new RequestParams(_key, _value));
    }
}
