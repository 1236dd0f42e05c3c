/*
 * Gson fills the fields from the catalogue but skips the transient album, which stays null until
 * setAlbum sets it.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

/**
 * Stand-in for the audio content SDK (not served): one sound of an album, as the catalogue
 * (xmly-catalogue.json) describes it.
 */
public class Track extends PlayableModel {
    private long albumId;
    private String trackTitle;
    private int orderNum;
    /** Seconds. */
    private int duration;
    private long playCount;
    /** Epoch milliseconds. */
    private long updatedAt;
    private String coverUrlLarge;
    private transient SubordinatedAlbum album;

    public long getAlbumId() {
        return albumId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getDuration() {
        return duration;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public SubordinatedAlbum getAlbum() {
        return album;
    }

    public void setAlbum(SubordinatedAlbum album) {
        this.album = album;
    }
}
