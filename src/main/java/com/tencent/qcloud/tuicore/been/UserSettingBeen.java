/*
 * Holds a user's settings as eleven String values with getters and setters that only read or
 * assign, so each value reads null until it is set.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/**
 * 设置中显示的用户的信息
 */
public class UserSettingBeen implements Serializable {

    private String id;
    private String createBy;
    /**
     * The time is stored as text, and no parsing or format check happens here.
     */
    private String createTime;
    /**
     * The search and show fields are text flags rather than booleans, so callers must compare them
     * with the string values in use, and null means the value was never set.
     */
    private String searchId;
    private String searchPhone;
    private String showId;
    private String showQrCode;
    private String showDynamicType;//是否展示动态
    private String showVideoType;//是否展示视频
    private String showLikeType;//是否展示点赞

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * This field is declared after its accessors, but field order in Java does not affect access,
     * so it behaves like the other fields.
     */
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getSearchPhone() {
        return searchPhone;
    }

    public void setSearchPhone(String searchPhone) {
        this.searchPhone = searchPhone;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getShowQrCode() {
        return showQrCode;
    }

    public void setShowQrCode(String showQrCode) {
        this.showQrCode = showQrCode;
    }

    public String getShowDynamicType() {
        return showDynamicType;
    }

    public void setShowDynamicType(String showDynamicType) {
        this.showDynamicType = showDynamicType;
    }

    public String getShowVideoType() {
        return showVideoType;
    }

    public void setShowVideoType(String showVideoType) {
        this.showVideoType = showVideoType;
    }

    public String getShowLikeType() {
        return showLikeType;
    }

    public void setShowLikeType(String showLikeType) {
        this.showLikeType = showLikeType;
    }
}
