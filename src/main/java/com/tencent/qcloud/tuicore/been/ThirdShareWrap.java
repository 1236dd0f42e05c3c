/*
 * Exposes only the first ThirdShare in its list, or null when the list is null or empty.
 */
package com.tencent.qcloud.tuicore.been;

import java.util.List;

public class ThirdShareWrap {
    List<ThirdShare> records;

    public ThirdShare getRecord() {
        if(records!=null&&records.size()>0){
            return records.get(0);
        }
        return null;
    }
}
