package com.ximalaya.ting.android.opensdk.model.album;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audio content SDK (not served): one album of the catalogue
 * (xmly-catalogue.json). Tags and the paid flag decide which albums are related.
 */
public class Album {
    private long id;
    private String albumTitle;
    private String albumIntro;
    private String coverUrlMiddle;
    private String coverUrlLarge;
    private boolean paid;
    private List<String> tags = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public boolean isPaid() {
        return paid;
    }

    public List<String> getTags() {
        return tags;
    }
}
