/*
 * Holds a title and content read through getters. A null title is replaced by a fixed default
 * text, while the content and an empty title are returned as stored.
 */
package com.tencent.qcloud.tuicore.been;

public class ThirdShare {
    String title;
    String content;

    public String getTitle() {
        return title==null?"第三方信息共享清单":title;
    }

    public String getContent() {
        return content;
    }
}
