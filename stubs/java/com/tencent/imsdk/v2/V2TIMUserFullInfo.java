package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM SDK (see V2TIMManager): a user's profile. Fields left unset stay null, so
 * setSelfInfo changes only what was set.
 */
public class V2TIMUserFullInfo {
    String userID;
    private String nickName;
    private String faceUrl;
    private String selfSignature;
    private Integer gender;
    private Long birthday;
    private Integer allowType;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    /** 0 unknown, 1 male, 2 female. */
    public int getGender() {
        return gender == null ? 0 : gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday == null ? 0 : birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /** Who may add this user: 0 anyone, 1 after the user accepts, 2 nobody. */
    public int getAllowType() {
        return allowType == null ? 0 : allowType;
    }

    public void setAllowType(int allowType) {
        this.allowType = allowType;
    }

    /** Copies the fields that were set in the other profile into this one. */
    void merge(V2TIMUserFullInfo other) {
        if (other.nickName != null) nickName = other.nickName;
        if (other.faceUrl != null) faceUrl = other.faceUrl;
        if (other.selfSignature != null) selfSignature = other.selfSignature;
        if (other.gender != null) gender = other.gender;
        if (other.birthday != null) birthday = other.birthday;
        if (other.allowType != null) allowType = other.allowType;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo copy = new V2TIMUserFullInfo();
        copy.userID = userID;
        copy.merge(this);
        return copy;
    }
}
