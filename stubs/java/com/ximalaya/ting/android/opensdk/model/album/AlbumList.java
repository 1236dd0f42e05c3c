package com.ximalaya.ting.android.opensdk.model.album;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audio content SDK (not served): one page of albums (or the albums asked for by
 * id) and how many there are in all.
 */
public class AlbumList {
    private final List<Album> albums;
    private final int totalCount;

    public AlbumList(List<Album> albums, int totalCount) {
        this.albums = new ArrayList<>(albums);
        this.totalCount = totalCount;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
