package com.tencent.qcloud.tuikit.tuichat.bean;

/**
 * A row of a follow or fans list (video/focus/queryFocusList). isFocus: the list's owner follows
 * this user; isFans: this user follows the owner ("true"/"false").
 */
public class UserAttentionFansBeen {
    private String userName;
    private String userNick;
    private String userAvatar;
    private String workNo;
    private String isFocus;
    private String isFans;

    public String getUserName() {
        return userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getWorkNo() {
        return workNo;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsFans() {
        return isFans;
    }
}
