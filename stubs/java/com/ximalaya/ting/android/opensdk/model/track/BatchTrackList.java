package com.ximalaya.ting.android.opensdk.model.track;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audio content SDK (not served): the tracks asked for by id.
 */
public class BatchTrackList {
    private final List<Track> tracks;

    public BatchTrackList(List<Track> tracks) {
        this.tracks = new ArrayList<>(tracks);
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
