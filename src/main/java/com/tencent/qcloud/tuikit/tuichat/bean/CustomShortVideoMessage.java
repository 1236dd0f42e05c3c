package com.tencent.qcloud.tuikit.tuichat.bean;

/** The data of a custom message that shares a short video into a chat (written as JSON). */
public class CustomShortVideoMessage {
    public int version;
    public String title;
    public String content;
    public String videoId;
    public String imgUrl;
    public String description;
}
