package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a friend request to send with addFriend. */
public class V2TIMFriendAddApplication {
    final String userID;
    String addWording;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }
}
