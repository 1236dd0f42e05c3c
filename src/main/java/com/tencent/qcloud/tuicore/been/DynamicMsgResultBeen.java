package com.tencent.qcloud.tuicore.been;

/** The post a notice points at (null once it is deleted). */
public class DynamicMsgResultBeen {
    private ExploreDongtaiBean content;

    public ExploreDongtaiBean getContent() {
        return content;
    }
}
