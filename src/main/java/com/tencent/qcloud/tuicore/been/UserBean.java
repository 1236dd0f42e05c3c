/*
 * A mutable id and name pair with setters for both, so an instance can be filled in code as well
 * as by parsing.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** The user a comment is by or replies to. */
public class UserBean implements Serializable {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
