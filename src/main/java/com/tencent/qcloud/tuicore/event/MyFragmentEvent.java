package com.tencent.qcloud.tuicore.event;

/** EventBus event; code names what happened. */
public class MyFragmentEvent {
    private String code;

    public MyFragmentEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
