/*
 * Pairs one query key with a list of values. Both are fixed at construction, and the list is kept
 * as the same object that was passed in.
 */
package com.tencent.qcloud.tuicore.httpnew.entity;

import java.util.List;

/** Values sent in the query under one key. */
public class ListParam {
    private final String key;
    private final List<String> data;

    public ListParam(String key, List<String> data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public List<String> getData() {
        return data;
    }
}
