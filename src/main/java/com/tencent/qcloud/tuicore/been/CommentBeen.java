/*
 * Holds one comment and, in replyList, its replies, each a CommentBeen of the same shape. Only
 * isLike and likeCnt have setters, so a like toggle can update the item in place after parsing.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;
import java.util.List;

/** A comment on a short video (or a reply to one); likeCnt is a numeric string, isLike "true"/"false". */
public class CommentBeen implements Serializable {
    private String id;
    private String userName;
    private String userNick;
    private String userAvatar;
    private String content;
    private String createTime;
    private String isLike;
    private String likeCnt;
    /**
     * Has no initial value, so it stays null until filled, unlike the lists of ExploreDongtaiBean.
     */
    private List<CommentBeen> replyList;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public List<CommentBeen> getReplyList() {
        return replyList;
    }
}
