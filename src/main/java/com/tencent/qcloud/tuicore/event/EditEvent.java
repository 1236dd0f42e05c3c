/*
 * Event pairing a code with a message string, both fixed at construction.
 */
package com.tencent.qcloud.tuicore.event;

/** EventBus event; code names what happened. */
public class EditEvent {
    private String code;
    private String msg;

    public EditEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }
}
