package com.tencent.qcloud.tuicore.event;

/** EventBus event; code names what happened. */
public class PayEvent {
    private String code;

    public PayEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
