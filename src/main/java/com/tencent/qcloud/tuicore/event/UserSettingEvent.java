/*
 * Carries an event code and a UserSettingBeen to EventBus subscribers; both are set only in the
 * constructor.
 */
package com.tencent.qcloud.tuicore.event;

import com.tencent.qcloud.tuicore.been.UserSettingBeen;

/** EventBus event; code names what happened. */
public class UserSettingEvent {
    private String code;
    private UserSettingBeen userSettingBeen;

    public UserSettingEvent(String code, UserSettingBeen userSettingBeen) {
        this.code = code;
        this.userSettingBeen = userSettingBeen;
    }

    public UserSettingBeen getUserSettingBeen() {
        return userSettingBeen;
    }

    public String getCode() {
        return code;
    }
}
