/*
 * A plain mutable holder for one like: the like's id plus the user's id, nick name and avatar.
 * Every field is a string with a getter and setter, so it can be filled by a parser or set field
 * by field.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** A like under a moments post. */
public class ExplorePostDianzanBean implements Serializable {
    private String id;
    private String userid;
    private String usernickname;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
