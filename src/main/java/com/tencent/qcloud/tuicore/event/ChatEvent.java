/*
 * Carries an event code and a CollectBeen to EventBus subscribers; both are fixed in the
 * constructor.
 */
package com.tencent.qcloud.tuicore.event;

import com.tencent.qcloud.tuicore.been.CollectBeen;

/** EventBus event; code names what happened. */
public class ChatEvent {
    private String code;
    private CollectBeen been;

    public ChatEvent(String code, CollectBeen been) {
        this.code = code;
        this.been = been;
    }

    public CollectBeen getBeen() {
        return been;
    }

    public String getCode() {
        return code;
    }
}
