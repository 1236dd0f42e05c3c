package com.tencent.qcloud.tuicore.been;

import java.util.List;

/** One page of records, parsed from the data of a list reply. */
public class CommonList<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
