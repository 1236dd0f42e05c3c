/*
 * Every field is a String with no default, so anything missing from the reply stays null and
 * callers must check before comparing. groupId and notification have getters only, so only
 * deserialization fills them. The other fields can also be written through setters after a search.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** A user or group found by search. */
public class SearchUserBeen implements Serializable {
    private String username;
    private String nickname;
    private String avatar;
    /**
     * isFriend and isInGroup stay strings as sent, not booleans, so checks compare text and must
     * handle null.
     */
    private String isFriend;
    private String groupId;
    private String name;
    private String faceUrl;
    private String isInGroup;
    private String signature;
    private String notification;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(String isInGroup) {
        this.isInGroup = isInGroup;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNotification() {
        return notification;
    }
}
