/*
 * Carries an event code and a VideoBeen to EventBus subscribers, both fixed in the constructor.
 */
package com.tencent.qcloud.tuicore.event;

import com.tencent.qcloud.tuicore.been.VideoBeen;

/** EventBus event; code names what happened. */
public class VideoListActivityEvent {
    private String code;
    private VideoBeen videoBeen;

    public VideoListActivityEvent(String code, VideoBeen videoBeen) {
        this.code = code;
        this.videoBeen = videoBeen;
    }

    public VideoBeen getVideoBeen() {
        return videoBeen;
    }

    public String getCode() {
        return code;
    }
}
