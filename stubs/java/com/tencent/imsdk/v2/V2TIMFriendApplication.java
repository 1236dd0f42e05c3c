package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a friend request that another user sent to the signed-in one. */
public class V2TIMFriendApplication {
    private final String userID;
    private final String nickname;
    private final String faceUrl;
    private final String addWording;

    V2TIMFriendApplication(String userID, String nickname, String faceUrl, String addWording) {
        this.userID = userID;
        this.nickname = nickname;
        this.faceUrl = faceUrl;
        this.addWording = addWording;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAddWording() {
        return addWording;
    }
}
