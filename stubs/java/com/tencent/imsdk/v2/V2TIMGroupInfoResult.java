package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): one answer of getGroupsInfo. */
public class V2TIMGroupInfoResult {
    private final int resultCode;
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(int resultCode, V2TIMGroupInfo groupInfo) {
        this.resultCode = resultCode;
        this.groupInfo = groupInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** Null when resultCode isn't 0. */
    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
