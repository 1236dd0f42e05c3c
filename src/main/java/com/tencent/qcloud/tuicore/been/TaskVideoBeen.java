/*
 * Holds a String isGet flag and a message text with plain accessors. Both are null until set, so a
 * null isGet matches neither of the documented values.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

public class TaskVideoBeen implements Serializable {

    /**
     * 当isGet=="1"的时候表示可以获取
     * 当isGet=="0"的时候表示不能获取
     */

    private String isGet;
    private String msg;//当没有权限领取的时候，执行的语句

    public String getIsGet() {
        return isGet;
    }

    public void setIsGet(String isGet) {
        this.isGet = isGet;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
