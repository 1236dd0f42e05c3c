/*
 * Event with a code; its VideoBeen starts null and is attached afterwards through setVideoBeen.
 */
package com.tencent.qcloud.tuicore.event;

import com.tencent.qcloud.tuicore.been.VideoBeen;

/** EventBus event; code names what happened. */
public class VideoShortActivityEvent {
    private String code;
    private VideoBeen videoBeen;

    public VideoShortActivityEvent(String code) {
        this.code = code;
    }

    public VideoBeen getVideoBeen() {
        return videoBeen;
    }

    public void setVideoBeen(VideoBeen videoBeen) {
        this.videoBeen = videoBeen;
    }

    public String getCode() {
        return code;
    }
}
