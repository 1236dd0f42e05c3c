/*
 * Carries a single workNo String with accessors and a toString that prints it, showing null when
 * workNo is unset.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

public class CloudCustomData implements Serializable {
    private String  workNo;

    @Override
    public String toString() {
        return "CloudCustomData{" +
                "workNo='" + workNo + '\'' +
                '}';
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }
}
