/*
 * Describes one image entry: a path, a cover, an int source id, a to_url text, a success flag and
 * a progress value, with accessors and a toString meant for logging. A new instance starts with
 * progress 100 and isSuccess false, so it reads as complete but not successful until setters
 * change it.
 */
package com.tencent.qcloud.tuicore.been;

public class ImageBeen {
    private String path;
    private String cover;
    private int imgSourceId;
    private String to_url;
    private boolean isSuccess;
    /**
     * Both constructors leave this at 100, so code that shows progress must set a lower value
     * explicitly to show an unfinished state.
     */
    private double progress=100;

    @Override
    public String toString() {
        return "ImageBeen{" +
                "path='" + path + '\'' +
                ", imgSourceId=" + imgSourceId +
                ", cover='" + cover + '\'' +
                ", to_url='" + to_url + '\'' +
                ", isSuccess=" + isSuccess +
                ", progress=" + progress +
                '}';
    }

    public ImageBeen() {

    }

    /**
     * Sets only path and cover, leaving imgSourceId at 0 and to_url null.
     */
    public ImageBeen(String path, String cover) {
        this.path = path;
        this.cover = cover;
    }

    public int getImgSourceId() {
        return imgSourceId;
    }

    public void setImgSourceId(int imgSourceId) {
        this.imgSourceId = imgSourceId;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getTo_url() {
        return to_url;
    }

    public void setTo_url(String to_url) {
        this.to_url = to_url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
