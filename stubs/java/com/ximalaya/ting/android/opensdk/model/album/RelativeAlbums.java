package com.ximalaya.ting.android.opensdk.model.album;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audio content SDK (not served): one page of the albums related to an album.
 */
public class RelativeAlbums {
    private final List<Album> relativeAlbumList;

    public RelativeAlbums(List<Album> albums) {
        this.relativeAlbumList = new ArrayList<>(albums);
    }

    public List<Album> getRelativeAlbumList() {
        return relativeAlbumList;
    }
}
