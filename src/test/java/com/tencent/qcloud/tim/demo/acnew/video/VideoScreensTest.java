/*
 * Tests the screens that list or page through videos outside the main feed. videoList builds a
 * VideoListActivity from a username and a from value that selects which grid it is, and emptyText
 * reads the adapter's empty view. Opening a cell hands its intent to VideoShortActivity, so the
 * pager starts with the same extras the grid sent. setUp's TestApp.start is the only shared step;
 * each test signs in for itself, and the review test switches accounts partway.
 */
package com.tencent.qcloud.tim.demo.acnew.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ReportActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoShortActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.common.SearchVideoActivity;
import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.VideoBeen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The screens around the feed: video grids, search, the pager on a list, a notice or one video. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Every grid gets the same title extra; from decides whether it shows the user's own videos,
     * another user's videos or their liked ones.
     */
    private static Activity videoList(String username, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("username", username).putExtra("from", from).putExtra("title", "我的视频");
        Activity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        TestApp.idle();
        return activity;
    }

    /**
     * Reads the empty view through BaseQuickAdapter.getEmptyLayout; the cast fails if the list's
     * adapter is not a BaseQuickAdapter.
     */
    private static String emptyText(RecyclerView list) {
        return ((TextView) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyLayout().findViewById(R.id.tv_empty_name)).getText().toString();
    }

    @Test
    public void myVideosOpenInThePagerWhereALikeReachesTheGridAndADeleteEmptiesBoth() {
        TestApp.signIn();
        Video.addVideo("我的第一个视频");
        Activity grid = videoList(UserInfo.getInstance().getUsername(), "from_user_video_my");
        RecyclerView cells = Video.list(grid);
        assertEquals(1, Video.items(cells).size());
        // A video added through Video.addVideo shows no state label on its cell.
        assertEquals(View.GONE, Video.row(cells, 0).findViewById(R.id.tv_state).getVisibility());

        Video.row(cells, 0).performClick();
        Intent open = nextStarted();
        // type 2 is the pager mode the my-videos grid sends; the search test expects 3, the notice
        // test passes 5 and Video.oneVideo uses 6.
        assertEquals(2, open.getIntExtra("type", 0));
        FragmentActivity pager = Robolectric.buildActivity(VideoShortActivity.class, open).setup().get();
        TestApp.idle();
        RecyclerView page = Video.list(pager);
        assertEquals("我的第一个视频", Video.<VideoBeen>items(page).get(0).getAbout());

        Video.row(page, 0).findViewById(R.id.lav).performClick();
        TestApp.idle();
        // The like is made in the pager but read from the grid's cell, so the grid still open
        // underneath has to pick up the change.
        assertEquals("1", ((TextView) Video.row(cells, 0).findViewById(R.id.tv_like_num)).getText().toString());

        Video.row(page, 0).findViewById(R.id.iv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, more.findViewById(R.id.rl_delete).getVisibility());
        more.findViewById(R.id.rl_report).performClick();
        Intent report = nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(Video.<VideoBeen>items(page).get(0).getId(), report.getStringExtra("id"));
        // fromType 3 is the value the report screen receives from this menu, alongside the video's
        // id.
        assertEquals(3, report.getIntExtra("fromType", 0));

        Video.row(page, 0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete).performClick();
        Taps.confirmDialog();
        // After the delete, both the pager's list and the grid's list are empty, and the pager
        // finishes.
        assertTrue(Video.items(page).isEmpty());
        assertTrue(Video.items(cells).isEmpty());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void theOwnerSeesAVideoUnderReviewWithItsStateAndOthersDoNot() {
        TestApp.signInAs("13800000001");
        RecyclerView cells = Video.list(videoList("100001", "from_user_video_my"));
        List<VideoBeen> mine = Video.items(cells);
        int pending = -1;
        // Finds video 400005 by id in the owner's grid; if it is missing, pending stays -1 and
        // Video.row fails.
        for (int i = 0; i < mine.size(); i++) if ("400005".equals(mine.get(i).getId())) pending = i;
        View cell = Video.row(cells, pending);
        assertEquals("待审核", ((TextView) cell.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_state).getVisibility());

        // Signing in as the default account turns the same user's grid into a stranger's view,
        // where the video under review must not appear.
        TestApp.signIn();
        List<VideoBeen> theirs = Video.items(Video.list(videoList("100001", "from_user_video")));
        assertFalse(theirs.isEmpty());
        assertFalse(theirs.stream().anyMatch(v -> "400005".equals(v.getId())));
        RecyclerView liked = Video.list(videoList(UserInfo.getInstance().getUsername(), "from_user_like"));
        assertEquals("暂无点赞的视频", emptyText(liked));
    }

    @Test
    public void searchListsMatchingVideosAndOpensThemInThePager() {
        TestApp.signIn();
        Activity search = Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("不存在的视频");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; the
        // query is whatever the input holds at that moment.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle();
        RecyclerView cells = Video.list(search);
        assertTrue(Video.items(cells).isEmpty());
        assertEquals("没有找到相关视频", emptyText(cells));

        input.setText("红烧肉");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle();
        assertEquals(1, Video.items(cells).size());
        Video.row(cells, 0).performClick();
        Intent open = nextStarted();
        assertEquals(3, open.getIntExtra("type", 0));
        // The pager gets the keyword as an extra, and its first row shows the brief of the
        // matching video.
        assertEquals("红烧肉", open.getStringExtra("keyword"));
        FragmentActivity pager = Robolectric.buildActivity(VideoShortActivity.class, open).setup().get();
        TestApp.idle();
        assertEquals("红烧肉的做法", ((TextView) Video.row(Video.list(pager), 0).findViewById(R.id.tv_brief)).getText().toString());
    }

    @Test
    public void theVideoOfANoticeOrOfAnIdShowsOrSaysWhyNot() {
        TestApp.signIn();
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), VideoShortActivity.class)
                .putExtra("type", 5).putExtra("contentId", "400001").putExtra("typeMsg", "11").putExtra("title", "我的视频");
        FragmentActivity pager = Robolectric.buildActivity(VideoShortActivity.class, notice).setup().get();
        TestApp.idle();
        assertEquals("400001", Video.<VideoBeen>items(Video.list(pager)).get(0).getId());
        assertEquals("我的视频", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());

        // Reusing the notice intent with an unknown contentId builds a second pager; its list
        // stays empty and the empty view gives the reason.
        notice.putExtra("contentId", "999999");
        RecyclerView gone = Video.list(Robolectric.buildActivity(VideoShortActivity.class, notice).setup().get());
        TestApp.idle();
        assertEquals("视频已删除或已下架，无法查看", emptyText(gone));

        assertEquals("400002", Video.<VideoBeen>items(Video.list(Video.oneVideo("400002"))).get(0).getId());
        // The id of a video under review opens a pager with no rows and a different empty message
        // from the deleted-notice case.
        RecyclerView underReview = Video.list(Video.oneVideo("400005"));
        assertTrue(Video.items(underReview).isEmpty());
        assertEquals("该视频暂时无法观看", emptyText(underReview));
    }
}
