/*
 * Holds the fields of the latest-version reply. It has only getters, so its values come from
 * deserialization. Every value, mustUpdate included, arrives as a string.
 */
package com.tencent.qcloud.tuicore.been;

/** The latest app version (data of version/imVersion/getNew). */
public class AppVersion {
    private String versionNum;
    private String versionContent;
    private String title;
    private String url;
    private String mustUpdate;
    private String type;

    public String getVersionNum() {
        return versionNum;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }

    public String getType() {
        return type;
    }
}
