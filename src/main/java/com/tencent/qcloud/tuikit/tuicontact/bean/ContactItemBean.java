/*
 * A mutable holder filled through setters; being Serializable with only strings and booleans, it
 * can be put into an Intent or Bundle as is.
 */
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;

/** A user or group of the contact kit; for a group, remark holds the group's name. */
public class ContactItemBean implements Serializable {
    private String id;
    private String remark;
    private String nickName;
    private String avatarUrl;
    /**
     * FriendProfilePresenter.loadFriendProfile sets this to true, together with id, remark, avatar
     * URL and nickname, when it finds the user among the friends.
     */
    private boolean isFriend;
    /**
     * The presenter's isBlackListed answers this from the IM SDK but does not set it here.
     */
    private boolean isBlackList;
    private boolean isGroup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }
}
