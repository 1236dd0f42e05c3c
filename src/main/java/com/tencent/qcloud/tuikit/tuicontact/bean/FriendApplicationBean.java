/*
 * An immutable record built by TUIContactService from each pending IM friend application: the
 * requester's user id, nickname and add wording.
 */
package com.tencent.qcloud.tuikit.tuicontact.bean;

/** A friend request from another user that waits for an answer. */
public class FriendApplicationBean {
    private final String userId;
    private final String nickName;
    private final String addWording;

    /**
     * Values are stored as given, null included.
     */
    public FriendApplicationBean(String userId, String nickName, String addWording) {
        this.userId = userId;
        this.nickName = nickName;
        this.addWording = addWording;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAddWording() {
        return addWording;
    }
}
