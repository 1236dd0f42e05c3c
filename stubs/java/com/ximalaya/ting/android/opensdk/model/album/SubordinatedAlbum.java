package com.ximalaya.ting.android.opensdk.model.album;

/**
 * Stand-in for the audio content SDK (not served): the album a track belongs to, as the track
 * carries it.
 */
public class SubordinatedAlbum {
    private final long albumId;
    private final String albumTitle;
    private final String coverUrlSmall;

    public SubordinatedAlbum(Album album) {
        this.albumId = album.getId();
        this.albumTitle = album.getAlbumTitle();
        this.coverUrlSmall = album.getCoverUrlMiddle();
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }
}
