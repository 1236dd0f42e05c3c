/*
 * Carries an event code and a VideoBeen to EventBus subscribers; both are given to the constructor
 * and never change.
 */
package com.tencent.qcloud.tuicore.event;

import com.tencent.qcloud.tuicore.been.VideoBeen;

/** EventBus event; code names what happened. */
public class VideoShortFragmentEvent {
    private String code;
    private VideoBeen videoBeen;

    public VideoShortFragmentEvent(String code, VideoBeen videoBeen) {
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
