package com.tencent.qcloud.tim.demo.bean;

/** A text page of the old layer (about, user agreement, privacy policy): its title and content. */
public class AboutModel {
    public String title;
    public String content;
}
