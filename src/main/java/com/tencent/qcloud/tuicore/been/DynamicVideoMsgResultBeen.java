package com.tencent.qcloud.tuicore.been;

/** The video a notice points at (null once it is deleted). */
public class DynamicVideoMsgResultBeen {
    private VideoBeen content;

    public VideoBeen getContent() {
        return content;
    }
}
