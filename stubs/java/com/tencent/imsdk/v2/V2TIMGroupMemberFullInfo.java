package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a member of a group. */
public class V2TIMGroupMemberFullInfo {
    private final String userID;

    V2TIMGroupMemberFullInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
