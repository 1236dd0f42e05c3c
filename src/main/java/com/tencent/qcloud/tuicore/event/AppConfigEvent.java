/*
 * Carries an event code and an AppConfigBeen to EventBus subscribers; both are set once in the
 * constructor and then only read.
 */
package com.tencent.qcloud.tuicore.event;

import com.tencent.qcloud.tuicore.been.AppConfigBeen;

/** EventBus event; code names what happened. */
public class AppConfigEvent {
    private String code;
    private AppConfigBeen been;

    public AppConfigEvent(String code, AppConfigBeen been) {
        this.code = code;
        this.been = been;
    }

    public AppConfigBeen getBeen() {
        return been;
    }

    public String getCode() {
        return code;
    }
}
