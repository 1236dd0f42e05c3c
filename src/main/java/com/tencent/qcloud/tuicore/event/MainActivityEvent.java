/*
 * Event whose constructors fill different subsets of msg, url, serverCode and data, and whose
 * videoBeen is set only through its setter. Fields a constructor doesn't take stay null, so a
 * subscriber must know which ones come with a given code.
 */
package com.tencent.qcloud.tuicore.event;

import com.tencent.qcloud.tuicore.been.VideoBeen;

/** EventBus event; code names what happened. */
public class MainActivityEvent {
    private String code;
    private String msg;
    private String url;
    private String serverCode;
    /**
     * Untyped payload, set only by the four-argument constructor; the receiver has to cast it.
     */
    private Object data;
    private VideoBeen videoBeen;

    public MainActivityEvent(String code) {
        this.code = code;
    }

    public MainActivityEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public MainActivityEvent(String code, String msg, String url) {
        this.code = code;
        this.msg = msg;
        this.url = url;
    }

    /**
     * Pairs the message with the code the server returned and an arbitrary payload; url stays null
     * here.
     */
    public MainActivityEvent(String code, String msg, String serverCode, Object data) {
        this.code = code;
        this.msg = msg;
        this.serverCode = serverCode;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getServerCode() {
        return serverCode;
    }

    public Object getData() {
        return data;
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
