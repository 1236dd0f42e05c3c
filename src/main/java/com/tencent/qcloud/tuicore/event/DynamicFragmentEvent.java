/*
 * Event with a code and an optional message. position, num and likeId are filled in by setters
 * after construction and stay 0 or null when unset, so a subscriber should read only the ones the
 * sender sets for that code.
 */
package com.tencent.qcloud.tuicore.event;

/** EventBus event; code names what happened. */
public class DynamicFragmentEvent {
    private String code;
    private String msg;
    private int position;
    private String num;
    private String likeId;

    public DynamicFragmentEvent(String code) {
        this.code = code;
    }

    public DynamicFragmentEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public String getCode() {
        return code;
    }
}
