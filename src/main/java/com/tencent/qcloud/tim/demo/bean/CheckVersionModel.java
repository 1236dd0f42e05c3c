package com.tencent.qcloud.tim.demo.bean;

/** The latest version, the result of the old layer's /sys/appUpdate (fastjson, names = fields). */
public class CheckVersionModel {
    public String version;
    public String content;
    public String title;
    public String url;

    @Override
    public String toString() {
        return "CheckVersionModel{version=" + version + ", title=" + title + ", url=" + url + "}";
    }
}
