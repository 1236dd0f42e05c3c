/*
 * A read-only holder filled only by deserialization: with no constructor or setters, each field
 * stays as the reply sent it.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** An announcement: title, HTML content and its time. */
public class NoticeBeen implements Serializable {
    private String title;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
