/*
 * Serves both as a plain profile parsed from replies and as the one signed-in user of the process.
 * getInstance() loads that user once from the preferences as Gson JSON, or starts blank, and
 * caches it. setUserInfo, setAutoLogin and setToken write it back through save(). The other
 * setters change only memory, so their changes survive a restart only if one of those three runs
 * afterwards.
 */
package com.tencent.qcloud.tuicore.been;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A user as the server describes it, and the signed-in user: getInstance() is that one, kept in
 * the prefs so the token and the profile survive a restart.
 */
public class UserInfo implements Serializable {
    private String username;
    private String nickname;
    private String sex;
    private String avatar;
    private String signature;
    /**
     * An int, so a reply or saved JSON without allowType leaves it 0 rather than null.
     */
    private int allowType;
    private String fansCnt;
    private String likeCnt;
    private String focusCnt;
    private String state;
    private String inviteCode;
    private String createTime;
    private String levelId;
    private String userSig;
    private String address;
    private String workNo;
    private String status;
    private String pyqCover;
    private String phone;
    private String searchKey;
    private String token;
    /**
     * setUserInfo leaves it untouched; only setAutoLogin changes it, and that call also saves.
     */
    private boolean autoLogin;
    private String isFocus;
    private String isFriend;

    /**
     * Preference key of the saved JSON; with a different key, a restart would find no saved user.
     */
    private static final String KEY = "user_info";
    /**
     * Set once per process by getInstance and never replaced: setUserInfo copies into it, so
     * references callers already hold stay current.
     */
    private static UserInfo instance;

    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            // Without an application object the preferences can't be read. The blank user made
            // then is still cached, so the saved JSON is not read later in this process.
            String json = BaseApplication.instance() == null ? null : SPAcUtils.getString(BaseApplication.instance(), KEY, null);
            // Fields missing from the saved JSON keep their Java defaults: null, 0 or false.
            instance = StringUtils.isEmptyOrNull(json) ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
        }
        return instance;
    }

    /** Copies info into this user and saves it; null clears the profile. The token and autoLogin stay unless info has a token. */
    public void setUserInfo(UserInfo info) {
        // A null info becomes a blank source, so the loop sets every field to null, 0 or false
        // before token and autoLogin are put back.
        UserInfo source = info == null ? new UserInfo() : info;
        // Kept before the loop, which overwrites token and autoLogin like any other field.
        String oldToken = token;
        boolean oldAutoLogin = autoLogin;
        try {
            // Walks each declared instance field, so a field added later is copied with no change
            // here. The static KEY and instance are skipped, as are synthetic fields.
            for (Field f : UserInfo.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                f.set(this, f.get(source));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        autoLogin = oldAutoLogin;
        // Example: with token "abc", an info without a token keeps "abc", while an info with "xyz"
        // leaves "xyz".
        if (StringUtils.isEmptyOrNull(source.token)) token = oldToken;
        save();
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        save();
    }

    private void save() {
        // Only the cached singleton is written, so a UserInfo parsed from a reply can call
        // setToken without touching the saved login.
        if (this == instance && BaseApplication.instance() != null) {
            SPAcUtils.putString(BaseApplication.instance(), KEY, new Gson().toJson(this));
        }
    }

    public String getUsername() {
        return username;
    }

    /**
     * Memory only; the next setUserInfo, setAutoLogin or setToken on the singleton persists it.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getAllowType() {
        return allowType;
    }

    public void setAllowType(int allowType) {
        this.allowType = allowType;
    }

    public String getFansCnt() {
        return fansCnt;
    }

    public void setFansCnt(String fansCnt) {
        this.fansCnt = fansCnt;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getFocusCnt() {
        return focusCnt;
    }

    public void setFocusCnt(String focusCnt) {
        this.focusCnt = focusCnt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /** "0" (no level) when none was given: the My tab switches on it. */
    public String getLevelId() {
        // Only the getter substitutes "0". The field stays null, and save() stores the field, not
        // this value.
        return levelId == null ? "0" : levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPyqCover() {
        return pyqCover;
    }

    public void setPyqCover(String pyqCover) {
        this.pyqCover = pyqCover;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // Saved at once, unlike most setters, so a new token survives a restart.
        save();
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }
}
