package com.tencent.qcloud.tuicore.been;

/**
 * An interaction notice: userName/userNick/avatar did type ("1" comment, "2" reply, "3" like on a
 * post; "11"-"13" the same on a video) on contentId, whose media are image/video.
 */
public class DynamicMsgBeen {
    private String avatar;
    private String userNick;
    private String userName;
    private String createTime;
    private String image;
    private String video;
    private String type;
    private String content;
    private String contentId;

    public String getAvatar() {
        return avatar;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getContentId() {
        return contentId;
    }
}
