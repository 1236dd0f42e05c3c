package com.tencent.qcloud.tuikit.discover.bean;

import java.util.List;

/**
 * One entry of a post's comment list (im/getcomentlist): type 0 a comment, else a like. A reply
 * has comId = its parent's id and replyId/replyNickname = the user it answers; a top-level
 * comment holds its replies in reconment.
 */
public class Comment {
    public String id;
    public int type;
    public String coment;
    public String nickename;
    public String userId;
    public String avatar;
    public String createTime;
    public String replyId;
    public String replyNickname;
    public String comId;
    public List<Comment> reconment;
}
