package com.ximalaya.ting.android.opensdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the audio content SDK (not served): anything the player can hold, known by its id.
 */
public class PlayableModel {
    @SerializedName("id")
    private long dataId;

    public long getDataId() {
        return dataId;
    }
}
