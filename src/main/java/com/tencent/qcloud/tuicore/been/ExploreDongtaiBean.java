/*
 * Holds one post with its author, text, counters and media, plus its comment and like lists. After
 * creation only the counters, likeId and the two lists can change, so a screen can update likes
 * and comments on the same object and pass it on. Being Serializable lets it go through an intent.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A moments post (Gson target of the post endpoints, intent extra "data"). type 2 = images
 * (comma-separated urls in image), 3 = video. likeId is the viewer's like ("" none, "-1" pending).
 * evea (comments) and fabulous (likes) start as empty lists that the detail screen refills.
 */
public class ExploreDongtaiBean implements Serializable {
    private String id;
    private String username;
    private String nickname;
    private String avatar;
    private String createTime;
    private String content;
    /**
     * Counts are kept as strings, so any arithmetic needs a parse and then a write back through
     * the setter.
     */
    private String commentsCnt;
    private String likeCnt;
    private String likeId;
    /**
     * An int, unlike the other fields, so it is 0 when nothing sets it.
     */
    private int type;
    private String image;
    private String video;
    private String videoImg;
    /**
     * The initializers give empty lists to an object built through the no-argument constructor. A
     * deserializer that sets the field still replaces them with whatever it reads.
     */
    private List<ExplorePostPinglunBean> evea = new ArrayList<>();
    private List<ExplorePostDianzanBean> fabulous = new ArrayList<>();

    /**
     * The explicit no-argument constructor lets reflection-based parsers create the object with
     * the list initializers run.
     */
    public ExploreDongtaiBean() {
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getCommentsCnt() {
        return commentsCnt;
    }

    public void setCommentsCnt(String commentsCnt) {
        this.commentsCnt = commentsCnt;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImg() {
        return videoImg;
    }

    /**
     * Returns the live list, not a copy, so adding or removing here changes the post itself.
     */
    public List<ExplorePostPinglunBean> getEvea() {
        return evea;
    }

    public List<ExplorePostDianzanBean> getFabulous() {
        return fabulous;
    }
}
