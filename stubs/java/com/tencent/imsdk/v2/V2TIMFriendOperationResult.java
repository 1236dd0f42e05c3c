package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): the outcome of a friend operation for one user. */
public class V2TIMFriendOperationResult {
    private final String userID;
    private final int resultCode;
    private final String resultInfo;

    V2TIMFriendOperationResult(String userID, int resultCode, String resultInfo) {
        this.userID = userID;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public String getUserID() {
        return userID;
    }

    /** 0 done, 30539 waiting for the other user to accept, 30516 the other user refuses applications. */
    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
