package com.tencent.qcloud.tuicore.event;

/** EventBus event; code names what happened. */
public class VideoMainFragmentEvent {
    private String code;

    public VideoMainFragmentEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
