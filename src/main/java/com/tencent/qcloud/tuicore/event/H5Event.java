package com.tencent.qcloud.tuicore.event;

/** EventBus event; code names what happened. */
public class H5Event {
    private String code;

    public H5Event(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
