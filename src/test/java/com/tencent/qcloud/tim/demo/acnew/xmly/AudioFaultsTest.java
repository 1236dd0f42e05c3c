/*
 * Robolectric tests for the edge cases of the audio screens: a track played to its end, the end of
 * the queue, a player screen reused through a new intent, and ids the backend does not know. They
 * borrow AudioJobsTest's static helpers and its @Before step. Time moves only when the main
 * looper's clock is advanced with idleFor, and the player's position follows that clock.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly;

import static com.tencent.qcloud.tim.demo.acnew.xmly.AudioJobsTest.click;
import static com.tencent.qcloud.tim.demo.acnew.xmly.AudioJobsTest.fragmentView;
import static com.tencent.qcloud.tim.demo.acnew.xmly.AudioJobsTest.icon;
import static com.tencent.qcloud.tim.demo.acnew.xmly.AudioJobsTest.idle;
import static com.tencent.qcloud.tim.demo.acnew.xmly.AudioJobsTest.near;
import static com.tencent.qcloud.tim.demo.acnew.xmly.AudioJobsTest.next;
import static com.tencent.qcloud.tim.demo.acnew.xmly.AudioJobsTest.open;
import static com.tencent.qcloud.tim.demo.acnew.xmly.AudioJobsTest.row;
import static com.tencent.qcloud.tim.demo.acnew.xmly.AudioJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokeim.xmly.XmlyManage;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.xmly.ui.XmlyAlbumDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.xmly.ui.XmlyTrackDetailActivity;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What the audio jobs rest on: the end of a sound and of the queue, a reused player, unknown ids. */
@RunWith(RobolectricTestRunner.class)
public class AudioFaultsTest {

    @Before
    public void freshPlayer() throws Exception {
        new AudioJobsTest().freshPlayer();
    }

    @Test
    public void aSoundPlayedToTheEndIsMarkedFinishedAndTheNextOnePlays() {
        XmlyManage.showAlbum(RuntimeEnvironment.getApplication(), "52602287");
        RecyclerView tracks = fragmentView(open(XmlyAlbumDetailActivity.class), 0).findViewById(R.id.recycler_view);
        // The row's play icon starts track 1 of album 52602287 inside the list, without opening
        // the player screen.
        row(tracks, 0).findViewById(R.id.iv_play_icon).performClick();
        idle();

        // 241 s plays track 1 to its end and, as the comment on track 2 below counts, one second
        // into the next track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(241));
        XmPlayerManager player = XmPlayerManager.getInstance(tracks.getContext());
        // 466659061 is the album's second track, the same id that row 1's play icon starts in
        // AudioJobsTest.
        assertEquals(466659061L, player.getCurrSound().getDataId());
        // Forces every visible row to rebind, so the progress labels reflect the history the
        // playback wrote.
        tracks.getAdapter().notifyDataSetChanged();
        assertEquals("已播完", text(row(tracks, 0), R.id.tv_history_progress));
        // a second into track 2 (277 s) is under 1 %: no label
        assertEquals("", text(row(tracks, 1), R.id.tv_history_progress));
    }

    @Test
    public void theEndOfTheQueueStopsThePlayerScreenAndPlayStartsOver() {
        XmlyManage.showAlbumVoice(RuntimeEnvironment.getApplication(), "466659072");
        // Opening a track by id starts the player screen and playback straight away.
        Activity screen = open(XmlyTrackDetailActivity.class);
        XmPlayerManager player = XmPlayerManager.getInstance(screen);

        // 390 s is enough to run past the last sound in the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(390));
        assertEquals(R.mipmap.ic_play_blue2, icon(screen, R.id.iv_play));
        // The seek bar counts in thousandths of the track, so 1000 means the end.
        assertEquals(1000, ((SeekBar) screen.findViewById(R.id.seek_bar)).getProgress());

        click(screen, R.id.iv_play);
        assertEquals(R.mipmap.ic_pause_blue2, icon(screen, R.id.iv_play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After a fresh tap on play, 3 s of clock give about 3000 ms, which shows playback
        // restarted from the beginning.
        near(3000, player.getPlayCurrPositon());
    }

    @Test
    public void aReusedPlayerScreenFollowsTheNewTrackAndIsLeftAloneOnceClosed() {
        XmlyManage.showAlbum(RuntimeEnvironment.getApplication(), "52602287");
        RecyclerView tracks = fragmentView(open(XmlyAlbumDetailActivity.class), 0).findViewById(R.id.recycler_view);
        // Clicking the row itself, not its icon, asks for the player screen.
        row(tracks, 0).performClick();
        idle();
        Intent first = next(XmlyTrackDetailActivity.class);
        ActivityController<XmlyTrackDetailActivity> controller =
                Robolectric.buildActivity(XmlyTrackDetailActivity.class, first).setup();
        idle();

        // the album link leads back to the list, whose row opens the same (singleTask) screen again
        row(tracks, 3).performClick();
        idle();
        // Delivers the second request to the existing activity instead of building a new one, the
        // way the system treats a singleTask screen.
        controller.newIntent(next(XmlyTrackDetailActivity.class));
        idle();
        Activity screen = controller.get();
        assertEquals("第4集 商汤建国", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds into the new track, the screen's time label reads "00:10".
        assertEquals("00:10", ((TextView) screen.findViewById(R.id.tv_current_time)).getText().toString());

        // Closing the screen does not stop the player: 10 s before plus 3 s after gives about
        // 13000 ms.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        near(13000, XmPlayerManager.getInstance(screen).getPlayCurrPositon());
    }

    @Test
    public void unknownIdsOpenNothingAndHideWhatTheyLack() {
        XmlyManage.showAlbumVoice(RuntimeEnvironment.getApplication(), "1");
        idle();
        // For the unknown track id "1", showAlbumVoice starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity player = Robolectric.buildActivity(XmlyTrackDetailActivity.class,
                new Intent().putExtra("track_id", "1")).setup().get();
        idle();
        // Built directly with that id, the player hides its similar-albums block.
        assertEquals(View.GONE, player.findViewById(R.id.ll_similar).getVisibility());

        // The literal string "null" as album id yields an empty track list and an empty count
        // label.
        XmlyManage.showAlbum(RuntimeEnvironment.getApplication(), "null");
        View page = fragmentView(open(XmlyAlbumDetailActivity.class), 0);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("", ((TextView) page.findViewById(R.id.tv_num_ji)).getText().toString());
    }
}
