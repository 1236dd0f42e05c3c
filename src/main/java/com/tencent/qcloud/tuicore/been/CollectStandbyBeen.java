package com.tencent.qcloud.tuicore.been;

/**
 * The JSON kept in CollectBeen.collectStandby: who sent the collected message, and for a video
 * its cover (url) and file (fileUrl).
 */
public class CollectStandbyBeen {
    private String userName;
    private String url;
    private String fileUrl;

    public String getUserName() {
        return userName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
