/*
 * A mutable holder for one comment, with every field settable. The author appears both as flat
 * fields (userid, usernickname, avatar) and as the commentsUser object. The reply target likewise
 * appears both as altuserid/altnickname and as replyUser. Nothing here keeps the two forms in
 * step, so code that changes one must also set the other wherever both are read.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** A comment under a moment, with the user it replies to (altuserid/altnickname). */
public class ExplorePostPinglunBean implements Serializable {
    private String id;
    private String realId;
    private String userid;
    private String usernickname;
    private String avatar;
    private String content;
    /**
     * Spelled creattime, as are its getter and setter. A parser that matches field names needs
     * that same spelling in its input, so renaming the field would stop it being filled.
     */
    private String creattime;
    private String altuserid;
    private String altnickname;
    /**
     * Null until set; setting the flat author fields does not fill it.
     */
    private UserBean commentsUser;
    private UserBean replyUser;
    /**
     * pyId and item are public fields with no accessors and are read and written directly. item is
     * typed Object, so readers must cast it.
     */
    public String pyId;
    public Object item;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealId() {
        return realId;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsernickname() {
        return usernickname;
    }

    public void setUsernickname(String usernickname) {
        this.usernickname = usernickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public String getAltuserid() {
        return altuserid;
    }

    public void setAltuserid(String altuserid) {
        this.altuserid = altuserid;
    }

    public String getAltnickname() {
        return altnickname;
    }

    public void setAltnickname(String altnickname) {
        this.altnickname = altnickname;
    }

    public UserBean getCommentsUser() {
        return commentsUser;
    }

    public void setCommentsUser(UserBean commentsUser) {
        this.commentsUser = commentsUser;
    }

    public UserBean getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(UserBean replyUser) {
        this.replyUser = replyUser;
    }
}
