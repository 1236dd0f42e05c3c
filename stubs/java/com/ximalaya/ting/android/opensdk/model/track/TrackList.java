package com.ximalaya.ting.android.opensdk.model.track;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audio content SDK (not served): one page of an album's tracks and the album's
 * whole track count.
 */
public class TrackList {
    private final List<Track> tracks;
    private final int totalCount;

    public TrackList(List<Track> tracks, int totalCount) {
        this.tracks = new ArrayList<>(tracks);
        this.totalCount = totalCount;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
