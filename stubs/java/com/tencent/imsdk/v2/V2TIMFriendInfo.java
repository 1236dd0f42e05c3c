package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a friend with the remark the signed-in user gave them. */
public class V2TIMFriendInfo {
    private String userID;
    private String friendRemark;
    private V2TIMUserFullInfo userProfile;

    public V2TIMFriendInfo() {
    }

    V2TIMFriendInfo(String userID, String friendRemark, V2TIMUserFullInfo userProfile) {
        this.userID = userID;
        this.friendRemark = friendRemark;
        this.userProfile = userProfile;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }
}
