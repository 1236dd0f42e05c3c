/*
 * Holds one user's rating of an H5 app: the app's id and name, a comment and an integer score. The
 * fields are plain get/set values with no checks on range or null.
 */
package com.dortefen.mobile.plugin.weblib.bean;

/**
 * A rating of one H5 app: 1 to 5 stars and an optional comment.
 */
public class H5AppScoreBean {
    private String appId;
    private String appName;
    private String comment;
    /**
     * 0 until set; setScore enforces no range.
     */
    private int score;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
