package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a friend request to send with addFriend. */
public class V2TIMFriendAddApplication {
    final String userID;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    /** The wording would go to the other user's device, which isn't here. */
    public void setAddWording(String addWording) {
    }
}
