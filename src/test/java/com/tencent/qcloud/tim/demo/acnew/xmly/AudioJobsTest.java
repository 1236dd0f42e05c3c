/*
 * Robolectric tests for the audio screens, plus the static helpers that AudioFaultsTest reuses. A
 * test asks the app to open a screen, either through a My-tab row (fromMyTab) or through
 * XmlyManage. next() takes that request off Robolectric's queue and checks its class, and open()
 * builds the activity from it. row() lays a list out so its rows exist, and idle() runs what is
 * queued on the main looper. Playback follows the looper clock: idleFor moves it, and near()
 * compares positions with a tolerance.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bokeim.xmly.XmlyManage;
import com.google.android.material.tabs.TabLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.xmly.ui.XmlyAlbumDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.xmly.ui.XmlyHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.xmly.ui.XmlySearchActivity;
import com.tencent.qcloud.tim.demo.acnew.xmly.ui.XmlyTrackDetailActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The audio jobs: home, album detail (tracks, similar), the player, a track opened by id, search.
 * The My tab's rows open home, an album and a track; the other albums open through
 * XmlyManage.showAlbum, as the Find list does.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {

    /**
     * Starts TestApp and sets XmPlayerManager's private static "instance" field to null, so the
     * next getInstance call builds a new manager. AudioFaultsTest runs this method too.
     */
    @Before
    public void freshPlayer() throws Exception {
        TestApp.start();
        Field instance = XmPlayerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void homeShowsAlbumsAndThePlayHistory() {
        fromMyTab(R.id.cml_test);
        // The controller is kept so the home screen can be paused and resumed later in the test.
        ActivityController<XmlyHomeActivity> controller =
                Robolectric.buildActivity(XmlyHomeActivity.class, next(XmlyHomeActivity.class)).setup();
        idle();
        Activity home = controller.get();
        RecyclerView albums = home.findViewById(R.id.recycler_view);
        assertEquals(7, albums.getAdapter().getItemCount());
        // With nothing played yet, the history block is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ll_history).getVisibility());

        row(albums, 2).performClick();
        Activity album = open(XmlyAlbumDetailActivity.class);
        RecyclerView tracks = list(album, 0);
        row(tracks, 1).findViewById(R.id.iv_play_icon).performClick();
        idle();

        // Pausing and resuming home makes it show the history again, now holding the track just
        // started.
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_history).getVisibility());
        assertEquals("春晓", text(row(home.findViewById(R.id.rv_history), 0), R.id.tv_title));
    }

    @Test
    public void albumTracksArePagedAndSorted() {
        fromMyTab(R.id.cml_test2);
        Activity album = open(XmlyAlbumDetailActivity.class);
        assertEquals("听得见的中国历史", ((TextView) album.findViewById(R.id.tv_title)).getText().toString());
        View page = fragmentView(album, 0);
        assertEquals("共20集", ((TextView) page.findViewById(R.id.tv_num_ji)).getText().toString());
        RecyclerView tracks = page.findViewById(R.id.recycler_view);
        // The album has 20 tracks. The first load shows 16 of them, and a pull up loads the
        // remaining 4.
        assertEquals(16, tracks.getAdapter().getItemCount());
        assertEquals("1", text(row(tracks, 0), R.id.tv_order_num));

        pull(page.findViewById(R.id.m_spring), false);
        assertEquals(20, tracks.getAdapter().getItemCount());

        // Switching the sort reloads the first page, 16 rows, in reverse order: the first row is
        // now number 20.
        page.findViewById(R.id.iv_sort).performClick();
        idle();
        assertEquals(16, tracks.getAdapter().getItemCount());
        assertEquals("20", text(row(tracks, 0), R.id.tv_order_num));
    }

    @Test
    public void albumTracksPlayOneShowProgressAndPlayAll() {
        XmlyManage.showAlbum(RuntimeEnvironment.getApplication(), "52602287");
        View page = fragmentView(open(XmlyAlbumDetailActivity.class), 0);
        RecyclerView tracks = page.findViewById(R.id.recycler_view);
        XmPlayerManager player = XmPlayerManager.getInstance(page.getContext());

        row(tracks, 1).findViewById(R.id.iv_play_icon).performClick();
        idle();
        assertEquals(466659061L, player.getCurrSound().getDataId());
        // The vpi view marks the row that is playing.
        assertEquals(View.VISIBLE, row(tracks, 1).findViewById(R.id.vpi).getVisibility());

        // track 2 lasts 277 s: 28 s of it is 10 %
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        // ll_play plays the album from its first track, 466659060, so the playing marker moves
        // from row 1 to row 0.
        page.findViewById(R.id.ll_play).performClick();
        idle();
        assertEquals(466659060L, player.getCurrSound().getDataId());
        assertEquals("已播10%", text(row(tracks, 1), R.id.tv_history_progress));
        assertEquals(View.GONE, row(tracks, 1).findViewById(R.id.vpi).getVisibility());
        assertEquals(View.VISIBLE, row(tracks, 0).findViewById(R.id.vpi).getVisibility());
    }

    @Test
    public void similarAlbumsLeaveOutPaidOnesAndOpenTheAlbum() {
        XmlyManage.showAlbum(RuntimeEnvironment.getApplication(), "52602287");
        Activity album = open(XmlyAlbumDetailActivity.class);
        TabLayout tabs = album.findViewById(R.id.tab_layout);
        // Selecting the second tab shows the similar-albums fragment, index 1 in the fragment
        // manager.
        tabs.getTabAt(1).select();
        idle();
        View page = fragmentView(album, 1);
        assertTrue(page.isShown());
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // Four similar albums are shown here. Going by the test's name, paid albums would be left
        // out.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("宋词里的四季", text(row(grid, 0), R.id.tv_title));

        row(grid, 0).performClick();
        assertEquals("52602301", next(XmlyAlbumDetailActivity.class).getStringExtra("album_id"));
    }

    @Test
    public void playerFromATrackRowPlaysPausesSeeksAndLinksTheAlbum() {
        XmlyManage.showAlbum(RuntimeEnvironment.getApplication(), "52602287");
        RecyclerView tracks = fragmentView(open(XmlyAlbumDetailActivity.class), 0).findViewById(R.id.recycler_view);
        row(tracks, 2).performClick();
        Activity screen = open(XmlyTrackDetailActivity.class);
        XmPlayerManager player = XmPlayerManager.getInstance(screen);

        assertEquals("第3集 大禹治水", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("听得见的中国历史", ((TextView) screen.findViewById(R.id.tv_album_title)).getText().toString());
        // While a track is playing, the play button shows the pause icon.
        assertEquals(R.mipmap.ic_pause_blue2, icon(screen, R.id.iv_play));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_similar).getVisibility());
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        near(40000, player.getPlayCurrPositon());
        SeekBar seekBar = screen.findViewById(R.id.seek_bar);
        // Progress is position × 1000 / duration in integer math: 40000 × 1000 / 314000 = 127.
        assertEquals(40000 * 1000 / 314000, seekBar.getProgress());
        assertEquals("00:40", ((TextView) screen.findViewById(R.id.tv_current_time)).getText().toString());

        // The two buttons step back and forward by 15 s: 40 s goes to 25 s and returns to 40 s.
        click(screen, R.id.iv_15_left);
        near(25000, player.getPlayCurrPositon());
        click(screen, R.id.iv_15_right);
        near(40000, player.getPlayCurrPositon());
        seekBar.setProgress(500);
        // setProgress alone does not seek; the seek happens when touch tracking stops. 500 / 1000
        // of 314000 ms gives 157000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        near(157000, player.getPlayCurrPositon());

        click(screen, R.id.iv_play);
        assertEquals(R.mipmap.ic_play_blue2, icon(screen, R.id.iv_play));
        int paused = player.getPlayCurrPositon();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // While paused, five seconds of clock leave the position unchanged.
        assertEquals(paused, player.getPlayCurrPositon());
        click(screen, R.id.iv_play);
        assertEquals(R.mipmap.ic_pause_blue2, icon(screen, R.id.iv_play));

        click(screen, R.id.ll_album);
        assertEquals("52602287", next(XmlyAlbumDetailActivity.class).getStringExtra("album_id"));
    }

    @Test
    public void aTrackOpenedByIdPlaysInThePlayer() {
        fromMyTab(R.id.cml_test3);
        Intent intent = next(XmlyTrackDetailActivity.class);
        // The My-tab row that opens a track passes its album id along with it.
        assertEquals("52602287", intent.getStringExtra("album_id"));
        Activity screen = Robolectric.buildActivity(XmlyTrackDetailActivity.class, intent).setup().get();
        idle();
        assertEquals("第13集 丝绸之路", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.mipmap.ic_pause_blue2, icon(screen, R.id.iv_play));
    }

    @Test
    public void searchScreenStartsOnItsOwn() {
        // Built without any extras, the search screen stays open and shows its hint text.
        Activity search = Robolectric.buildActivity(XmlySearchActivity.class).setup().get();
        assertFalse(search.isFinishing());
        assertTrue(TestApp.texts(search.getWindow().getDecorView()).contains("搜索专辑"));
    }

    // --- helpers ---

    /** Signs in, opens the main screen on the My tab and taps one of its rows. */
    static void fromMyTab(int row) {
        TestApp.signIn();
        Intent intent = new Intent().putExtra("tab_index", MainAcActivity.TAB_MY);
        Activity main = Robolectric.buildActivity(MainAcActivity.class, intent).setup().get();
        TestApp.idle();
        // Drains whatever sign-in and the main screen started, so the next() that follows sees
        // only the row's request.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what sign-in started
        }
        main.findViewById(row).performClick();
        idle();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Class<? extends Activity> screen) {
        // Takes the oldest request that has not been read yet. If none is queued, the intent is
        // null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the app asked for last, as the system would. */
    static Activity open(Class<? extends Activity> screen) {
        // Idles first so the request has been made, and idles again afterwards so the screen's
        // loading has run.
        idle();
        Activity activity = Robolectric.buildActivity(screen, next(screen)).setup().get();
        idle();
        return activity;
    }

    static View fragmentView(Activity activity, int index) {
        // The index follows the order of the list returned by getFragments.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(index).getView();
    }

    static RecyclerView list(Activity activity, int index) {
        return fragmentView(activity, index).findViewById(R.id.recycler_view);
    }

    static View row(RecyclerView list, int position) {
        // Measures and lays the list out at 480 × 4000 px on every call. Without a layout the
        // RecyclerView has no view holders, and a position that does not fit has none either.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Positions follow the clock, which the screens' own frames also move a little. */
    static void near(int expectedMs, int actualMs) {
        // Passes when the two positions differ by less than 500 ms in either direction.
        assertTrue("expected about " + expectedMs + " ms, was " + actualMs, Math.abs(actualMs - expectedMs) < 500);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static int icon(Activity screen, int id) {
        // Reads, through the drawable's shadow, which resource the icon was created from.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Pulls the list down (refresh) or up (load more) past the spring's trigger. */
    static void pull(SpringView spring, boolean down) {
        // A pull up drags from y 900 to y 100, and a pull down the other way. Either way the
        // finger moves 800 px.
        float from = down ? 100 : 900;
        float to = down ? 900 : 100;
        // Down, move and up make up one gesture on the same x. The idle afterwards runs the
        // refresh or load it triggers.
        spring.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, from, 0));
        spring.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
        spring.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
        idle();
    }
}
