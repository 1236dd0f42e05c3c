/*
 * Tests actions on the recommended feed of the main screen. setUp signs in, opens the video tab,
 * taps the third tab title and keeps page 2's fragment and list. Each test acts on rows through
 * click, which lays the row out with Video.row, clicks it and runs TestApp.idle. It then checks
 * both the in-memory VideoBeen and a fresh copy from reloaded, so a change must be stored and not
 * only drawn. Counts arrive as numeric strings and are parsed by count.
 */
package com.tencent.qcloud.tim.demo.acnew.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoShortFragment;
import com.tencent.qcloud.tim.demo.acnew.widget.ShortVideoJzvdStd;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tim.demo.widget.CommentDialog;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.event.GlobalEvent;
import com.tencent.qcloud.tuicore.view.FlyHeartView;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIForwardSelectActivity;
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.AddMoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

/** Acting on a video of the recommended feed: like, collect, follow, open, comment, share. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {
    private FragmentActivity main;
    private VideoShortFragment feed;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
        main = Video.mainOnVideoTab();
        Fragment tab = Video.tab(main);
        // tv_tab2 and the page index 2 below must name the same tab; changing one without the
        // other reads the wrong list.
        Video.tapTab(tab, R.id.tv_tab2);
        feed = Video.page(tab, 2);
        list = Video.list(feed);
    }

    private List<VideoBeen> items() {
        return Video.items(list);
    }

    private void click(int position, int id) {
        Video.row(list, position).findViewById(id).performClick();
        TestApp.idle();
    }

    /** Reloads the feed from the server and gives the video with that id. */
    private VideoBeen reloaded(String id) {
        feed.queryData(false, false);
        TestApp.idle();
        // Searching by id instead of keeping the position means the check holds wherever the video
        // lands after the reload; an id missing from the new data fails the test instead of
        // returning null.
        for (VideoBeen v : items()) if (id.equals(v.getId())) return v;
        throw new AssertionError("video " + id + " is not in the feed");
    }

    private static int count(String n) {
        return Integer.parseInt(n);
    }

    @Test
    public void aDoubleTapLikesTheVideoAndTheHeartTakesTheLikeBack() {
        VideoBeen video = items().get(0);
        int likes = count(video.getLikeCnt());
        ShortVideoJzvdStd player = Video.row(list, 0).findViewById(R.id.videoplayer);
        // The listener records every view added to the top container during the taps, which is how
        // the test sees the heart view appear.
        List<View> added = new java.util.ArrayList<>();
        ((ViewGroup) Video.row(list, 0).findViewById(R.id.rl_container_top)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Two down/up pairs 80 ms apart, each up 40 ms after its down, at point (300, 600), form
        // the double tap; the events go straight to the player's onTouch for its texture
        // container.
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 80}) {
            player.onTouch(player.textureViewContainer, MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 300, 600, 0));
            player.onTouch(player.textureViewContainer, MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_UP, 300, 600, 0));
        }
        TestApp.idle();
        assertEquals("true", video.getIsLike());
        assertEquals(String.valueOf(likes + 1), ((TextView) Video.row(list, 0).findViewById(R.id.tv_like_num)).getText().toString());
        assertTrue(added.get(0) instanceof FlyHeartView);
        assertEquals("true", reloaded(video.getId()).getIsLike());

        // The like button on an already liked video takes the like back, and the reload then shows
        // the count at its starting value, for example 7 to 8 and back to 7.
        click(0, R.id.lav);
        assertEquals("false", items().get(0).getIsLike());
        VideoBeen again = reloaded(video.getId());
        assertEquals("false", again.getIsLike());
        assertEquals(likes, count(again.getLikeCnt()));
    }

    @Test
    public void collectingIsKeptAndAFailedCollectIsTakenBack() {
        VideoBeen video = items().get(0);
        int collects = count(video.getCollectCnt());
        click(0, R.id.iv_collect);
        assertEquals("true", video.getIsCollect());
        assertEquals(collects + 1, count(video.getCollectCnt()));

        VideoBeen gone = items().get(1);
        int goneCollects = count(gone.getCollectCnt());
        // Giving the second video an id the server does not know makes its collect request fail,
        // so its flag and count must return to their values from before the click.
        gone.setId("no-such-video");
        click(1, R.id.iv_collect);
        assertEquals("false", gone.getIsCollect());
        assertEquals(goneCollects, count(gone.getCollectCnt()));

        // The first video's collect still holds after the failed one, both in memory and after the
        // reload.
        VideoBeen again = reloaded(video.getId());
        assertEquals("true", again.getIsCollect());
        assertEquals(collects + 1, count(again.getCollectCnt()));
    }

    @Test
    public void followingTheAuthorMarksAllTheirVideosAndUnfollowingElsewhereClearsThem() {
        String author = items().get(0).getUserName();
        click(0, R.id.fl_attention);
        // Half a second of main-looper time passes before the follow button is checked, so any
        // delayed work on that button has run.
        Video.later(500);
        assertEquals(View.GONE, Video.row(list, 0).findViewById(R.id.fab_attention).getVisibility());
        for (VideoBeen v : items()) if (author.equals(v.getUserName())) assertEquals("true", v.getIsFocus());
        assertEquals("true", reloaded(items().get(0).getId()).getIsFocus());
        Video.tapTab(Video.tab(main), R.id.tv_tab0);
        List<VideoBeen> followed = Video.items(Video.list(Video.page(Video.tab(main), 0)));
        // The followed tab's list may hold entries with a non-null other field; every other entry
        // must belong to the author just followed, and at least one must.
        assertTrue(followed.stream().allMatch(v -> v.getOther() != null || author.equals(v.getUserName())));
        assertTrue(followed.stream().anyMatch(v -> author.equals(v.getUserName())));

        // Posting these events on the default EventBus, as another screen would, flips isFocus on
        // every video of that author; the checks follow each post directly, with no idle in
        // between.
        EventBus.getDefault().post(new GlobalEvent("delete_attention", author));
        for (VideoBeen v : items()) if (author.equals(v.getUserName())) assertEquals("false", v.getIsFocus());
        EventBus.getDefault().post(new GlobalEvent("add_friend", author));
        for (VideoBeen v : items()) if (author.equals(v.getUserName())) assertEquals("true", v.getIsFocus());
    }

    @Test
    public void theAvatarOpensTheAuthorsHomeAndTheGroupBarAsksToJoinTheGroup() {
        click(0, R.id.iv_avatar);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(items().get(0).getUserName(), home.getStringExtra("username"));

        int linked = -1;
        // The last video linked to group 200001 is the one checked; if none is, linked stays -1
        // and the test fails at the row lookup.
        for (int i = 0; i < items().size(); i++) if ("200001".equals(items().get(i).getLinkGroupId())) linked = i;
        View row = Video.row(list, linked);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_group).getVisibility());
        // The group bar shows the group's name with its member count in brackets, 2 here, and the
        // join button's label.
        assertEquals("摄影爱好者(2)", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("申请加群", ((TextView) row.findViewById(R.id.btn_group)).getText().toString());
        click(linked, R.id.btn_group);
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddMoreActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("200001", join.getStringExtra("groupId"));
    }

    @Test
    public void theCommentIconAndTheBriefOpenTheCommentsOnTheMainScreen() {
        click(0, R.id.iv_comment);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommentDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(0, R.id.tv_brief);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommentDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharingIntoAChatSendsTheVideoAndCountsTheShare() {
        VideoBeen video = items().get(0);
        int shares = count(video.getShareCnt());
        click(0, R.id.iv_share);
        ShadowActivity.IntentForResult picker = Video.startedForResult(main, TUIForwardSelectActivity.class.getName());
        // 101 is the request code the share action uses for the chat picker, and the result below
        // is delivered against this same intent.
        assertEquals(101, picker.requestCode);
        HashMap<String, Boolean> picked = new HashMap<>();
        // The picked map names a single conversation, so one share is expected: the count goes
        // from shares to shares + 1, both in memory and after the reload.
        picked.put("100002", false);
        shadowOf(main).receiveResult(picker.intent, TUIForwardSelectActivity.RESULT_FORWARD,
                new Intent().putExtra(TUIForwardSelectActivity.FORWARD_SELECT_CONVERSATION_KEY, picked));
        TestApp.idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(shares + 1, count(video.getShareCnt()));
        assertEquals(shares + 1, count(reloaded(video.getId()).getShareCnt()));
    }
}
