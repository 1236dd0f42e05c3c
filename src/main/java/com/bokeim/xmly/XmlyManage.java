package com.bokeim.xmly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry points of the audio screens for the other tabs. The screens are named, not imported, so
 * this class stands on its own.
 */
public class XmlyManage {
    private static final String UI = "com.tencent.qcloud.tim.demo.acnew.xmly.ui.";

    /** Opens the audio home. */
    public static void showHome(Context context) {
        context.startActivity(intent(context, "XmlyHomeActivity"));
    }

    /** Opens the album with that (numeric) id. */
    public static void showAlbum(Context context, String albumId) {
        context.startActivity(intent(context, "XmlyAlbumDetailActivity").putExtra("album_id", albumId));
    }

    /**
     * Opens the player for one track: the track is looked up for its album, put in the player's
     * queue, and the player screen plays it.
     */
    public static void showAlbumVoice(final Context context, final String trackId) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", trackId);
        CommonRequest.getBatchTracks(map, new IDataCallBack<BatchTrackList>() {
            @Override
            public void onSuccess(BatchTrackList result) {
                List<Track> tracks = result.getTracks();
                if (tracks.isEmpty()) {
                    Log.e("XmlyManage", "no track " + trackId);
                    return;
                }
                XmPlayerManager.getInstance(context).setPlayList(tracks, 0);
                context.startActivity(intent(context, "XmlyTrackDetailActivity")
                        .putExtra("album_id", "" + tracks.get(0).getAlbum().getAlbumId())
                        .putExtra("track_id", trackId)
                        .putExtra("is_play", true));
            }

            @Override
            public void onError(int code, String message) {
                Log.e("XmlyManage", "showAlbumVoice " + trackId + ": " + code + " " + message);
            }
        });
    }

    private static Intent intent(Context context, String screen) {
        Intent intent = new Intent().setClassName(context, UI + screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
