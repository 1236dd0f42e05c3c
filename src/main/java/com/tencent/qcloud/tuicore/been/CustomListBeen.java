package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;
import java.util.List;

/** One page of a list as the server sends it: {"records":[...], "total":"n"}. */
public class CustomListBeen<T> implements Serializable {
    private List<T> records;
    private String total;

    public List<T> getRecords() {
        return records;
    }

    public String getTotal() {
        return total;
    }
}
