package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** A short video as the server lists it; counts are numeric strings, flags "true"/"false"; other holds a local ad view. */
public class VideoBeen implements Serializable {
    private String id;
    private String url;
    private String cover;
    private String about;
    private String content;
    private String userName;
    private String userNick;
    private String userAvatar;
    private String createTime;
    private String width;
    private String heigh;
    private String likeCnt;
    private String commentsCnt;
    private String collectCnt;
    private String shareCnt;
    private String playCnt;
    private String isLike;
    private String isCollect;
    private String isFocus;
    private String isInGroup;
    private String linkGroupId;
    private String linkGroupName;
    private String groupUserCount;
    private String workNo;
    private String status;
    private transient Object other;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWidth() {
        return width;
    }

    public String getHeigh() {
        return heigh;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getCommentsCnt() {
        return commentsCnt;
    }

    public void setCommentsCnt(String commentsCnt) {
        this.commentsCnt = commentsCnt;
    }

    public String getCollectCnt() {
        return collectCnt;
    }

    public void setCollectCnt(String collectCnt) {
        this.collectCnt = collectCnt;
    }

    public String getShareCnt() {
        return shareCnt;
    }

    public void setShareCnt(String shareCnt) {
        this.shareCnt = shareCnt;
    }

    public String getPlayCnt() {
        return playCnt;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(String isInGroup) {
        this.isInGroup = isInGroup;
    }

    public String getLinkGroupId() {
        return linkGroupId;
    }

    public String getLinkGroupName() {
        return linkGroupName;
    }

    public String getGroupUserCount() {
        return groupUserCount;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }
}
