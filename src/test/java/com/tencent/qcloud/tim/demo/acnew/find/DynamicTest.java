/*
 * Tests the moments of seeded user 100001 through the list screen, the post detail and the
 * messages screen. myPostOpened opens the list, checks that post 400401 is first and opens its
 * detail, returning both screens so a test can check that a change made in the detail also reaches
 * the list row. Switching users with signInAs between steps lets one test act as a friend and then
 * as the owner. Likes and comments go to the server and are checked again by reopening the post.
 * The events list records DynamicFragmentEvent posts only after a test registers itself on
 * EventBus.
 */
package com.tencent.qcloud.tim.demo.acnew.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicMsgActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoShortActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.DynamicAdapter;
import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.adapter.DynamicCommentAdapter;
import com.tencent.qcloud.tuicore.been.ExploreDongtaiBean;
import com.tencent.qcloud.tuicore.been.ExplorePostPinglunBean;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.event.DynamicFragmentEvent;
import com.tencent.qcloud.tuikit.discover.widget.NineGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Moments of the seeded user 100001 (林晓): post 400401 "今天天气真好" with a comment by 小雨
 * (100003) and a like by 老周 (100002). Each test leaves the post's likes as it found them.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {
    /**
     * Filled only after a test registers this instance on the default EventBus.
     */
    private final List<DynamicFragmentEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DynamicFragmentEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestApp.start();
    }

    /** My moments, and post 400401 opened from its row. */
    private static Activity[] myPostOpened() {
        // Opens the moments list, then opens the detail of its first row from the intent that the
        // row's click started. The detail is returned only after its comment list has loaded.
        Activity moments = Robolectric.buildActivity(DynamicAcActivity.class).setup().get();
        RecyclerView list = moments.findViewById(R.id.recycler_view);
        DynamicAdapter adapter = (DynamicAdapter) list.getAdapter();
        assertTrue(TestApp.waitFor(() -> adapter.getData().size() > 0));
        assertEquals("今天天气真好", adapter.getData().get(0).getContent());
        FindTesting.row(list, 0).performClick();
        Intent opened = shadowOf(moments).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(DynamicDetailActivity.class, opened).setup().get();
        RecyclerView comments = detail.findViewById(R.id.recycler_comment);
        assertTrue(TestApp.waitFor(() -> comments.getAdapter().getItemCount() > 0));
        return new Activity[]{moments, detail};
    }

    /**
     * Reads row 0 of the moments adapter again on each call, so it sees the current bean after the
     * data changes.
     */
    private static ExploreDongtaiBean row(Activity moments) {
        return ((DynamicAdapter) ((RecyclerView) moments.findViewById(R.id.recycler_view)).getAdapter()).getData().get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myPostShowsItsPicturesAndALikeOnItReachesMyMomentsRow() {
        TestApp.signInAs("13800000001");
        Activity[] screens = myPostOpened();
        Activity moments = screens[0], detail = screens[1];
        // The delete control shows on the row because the signed-in user owns the post.
        assertEquals(View.VISIBLE, FindTesting.row(moments.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_delete).getVisibility());
        assertEquals("1", text(detail, R.id.tv_like_num));
        NineGridView images = detail.findViewById(R.id.dongtai_layout_nine);
        assertEquals(2, images.getImageViews().size());
        images.getImageViews().get(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Liking raises the count from 1 to 2 and sets a like id, both in the detail and in the
        // list row. The second click below takes it back to 1, which restores the seed for the
        // other tests.
        detail.findViewById(R.id.iv_like).performClick();
        assertTrue(TestApp.waitFor(() -> !row(moments).getLikeId().isEmpty()));
        assertEquals("2", row(moments).getLikeCnt());
        assertEquals("2", text(detail, R.id.tv_like_num));

        // Lets the pending work of the first like finish before the unlike click.
        TestApp.idle();
        detail.findViewById(R.id.iv_like).performClick();
        assertTrue(TestApp.waitFor(() -> row(moments).getLikeId().isEmpty()));
        assertEquals("1", row(moments).getLikeCnt());
        assertEquals("1", text(detail, R.id.tv_like_num));
    }

    /**
     * Runs with native graphics, which the touch below relies on: it takes a character's position
     * from the reply's text layout.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCommentCountsAReplyNameOpensThatUserAndDeletingMyReplyKeepsTheCommentItAnswers() {
        TestApp.signInAs("13800000001");
        Activity[] screens = myPostOpened();
        Activity moments = screens[0], detail = screens[1];
        // The comment count is held as a string and is parsed so that before+1 can be compared
        // after the reply.
        int before = Integer.parseInt(row(moments).getCommentsCnt());
        RecyclerView comments = detail.findViewById(R.id.recycler_comment);
        DynamicCommentAdapter adapter = (DynamicCommentAdapter) comments.getAdapter();

        int question = -1;
        // Finds the index of the question comment. If it is missing, question stays -1 and the row
        // lookup fails.
        for (int i = 0; i < adapter.getData().size(); i++) if ("在哪里拍的？".equals(adapter.getData().get(i).getContent())) question = i;
        FindTesting.row(comments, question).performClick();
        ((EditText) detail.findViewById(R.id.et_comment)).setText("在海边");
        detail.findViewById(R.id.btn_send).performClick();
        // The reply is the last adapter item right after sending. Its real id becomes non-null
        // once the server has accepted it.
        ExplorePostPinglunBean reply = adapter.getData().get(adapter.getData().size() - 1);
        assertTrue(TestApp.waitFor(() -> reply.getRealId() != null));
        assertEquals(String.valueOf(before + 1), row(moments).getCommentsCnt());
        assertEquals(String.valueOf(before + 1), text(detail, R.id.tv_comment_num));

        TextView replyText = FindTesting.row(comments, adapter.getData().size() - 1).findViewById(R.id.tv_content);
        assertEquals("回复 小雨 : 在海边", replyText.getText().toString());
        // Character index 4 of "回复 小雨 : 在海边" falls inside the replied-to name, and 2 pixels below
        // the top padding is on the first line. A down and up touch at that point is expected to
        // start UserHomeActivity for user 100003.
        float x = replyText.getTotalPaddingLeft() + replyText.getLayout().getPrimaryHorizontal(4), y = replyText.getTotalPaddingTop() + 2;
        replyText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        replyText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The profile start is read from the application's queue rather than from the detail
        // activity's shadow.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100003", profile.getStringExtra("username"));

        // Clicking the user's own reply offers "删除". After deletion the list row's comment count
        // is back to its value before the reply.
        FindTesting.row(comments, adapter.getData().size() - 1).performClick();
        Taps.tapInDialog("删除");
        TestApp.idle();
        assertEquals(String.valueOf(before), row(moments).getCommentsCnt());

        // Reopening the post loads the comments from the server: the answered comment must remain
        // and only the reply must be gone.
        Activity again = myPostOpened()[1];
        List<String> left = new ArrayList<>();
        for (ExplorePostPinglunBean c : ((DynamicCommentAdapter) ((RecyclerView) again.findViewById(R.id.recycler_comment)).getAdapter()).getData()) {
            left.add(c.getContent());
        }
        assertTrue(left.contains("在哪里拍的？"));
        assertFalse(left.contains("在海边"));
    }

    @Test
    public void aReplyShowsRightAfterItsCommentWhenAnotherCommentCameBetween() {
        TestApp.signInAs("13800000001");
        Activity detail = myPostOpened()[1];
        RecyclerView comments = detail.findViewById(R.id.recycler_comment);
        ((EditText) detail.findViewById(R.id.et_comment)).setText("好看");
        detail.findViewById(R.id.btn_send).performClick();
        TestApp.idle();
        FindTesting.row(comments, 0).performClick(); // 小雨's "在哪里拍的？"
        ((EditText) detail.findViewById(R.id.et_comment)).setText("在海边");
        detail.findViewById(R.id.btn_send).performClick();
        TestApp.idle();

        Activity again = myPostOpened()[1];
        List<String> shown = new ArrayList<>();
        for (ExplorePostPinglunBean c : ((DynamicCommentAdapter) ((RecyclerView) again.findViewById(R.id.recycler_comment)).getAdapter()).getData()) {
            shown.add(c.getContent());
        }
        assertEquals(List.of("在哪里拍的？", "在海边", "好看"), shown);
    }

    @Test
    public void aCommentFromAFriendShowsInMyMessagesAndOpensThePost() {
        TestApp.signInAs("13800000003");
        // Opens the detail the way a notice does, using only contentId and type extras, while
        // signed in as user 100003.
        Intent byNotice = new Intent().putExtra("contentId", "400401").putExtra("type", "1");
        Activity detail = Robolectric.buildActivity(DynamicDetailActivity.class, byNotice).setup().get();
        assertTrue(TestApp.waitFor(() -> "今天天气真好".equals(text(detail, R.id.tv_content))));
        ((EditText) detail.findViewById(R.id.et_comment)).setText("真羡慕");
        detail.findViewById(R.id.btn_send).performClick();
        TestApp.idle();

        TestApp.signInAs("13800000001");
        // Registers only after the friend's part is done, so events holds just what the owner's
        // screens post.
        EventBus.getDefault().register(this);
        Activity moments = Robolectric.buildActivity(DynamicAcActivity.class).setup().get();
        FindTesting.click(moments.getWindow().getDecorView(), "消息");
        Intent messagesIntent = shadowOf(moments).getNextStartedActivity();
        Activity messages = Robolectric.buildActivity(DynamicMsgActivity.class, messagesIntent).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        assertTrue(TestApp.waitFor(() -> "真羡慕".equals(FindTesting.text(list, 0, R.id.tv_content))));
        // Opening the messages screen is expected to post "hide_msg" as the most recent event.
        assertEquals("hide_msg", events.get(events.size() - 1).getCode());

        FindTesting.row(list, 0).performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals("400401", opened.getStringExtra("contentId"));
        Activity post = Robolectric.buildActivity(DynamicDetailActivity.class, opened).setup().get();
        assertTrue(TestApp.waitFor(() -> "今天天气真好".equals(text(post, R.id.tv_content))));
    }

    @Test
    public void theVideoOfAVideoMessageOpensThatVideo() {
        TestApp.signInAs("13800000002");
        // Adds a comment on video 400001 as user 100002 with a direct API call and that user's
        // token, without going through a screen.
        TestApp.post("video/comments/add", UserInfo.getInstance().getToken(), "{\"videoId\":\"400001\",\"refId\":\"400001\",\"content\":\"拍得好\"}");

        TestApp.signInAs("13800000001");
        // With type 1 the messages screen lists the video comment. Clicking its image must open
        // VideoShortActivity with contentId 400001.
        Activity messages = Robolectric.buildActivity(DynamicMsgActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        assertTrue(TestApp.waitFor(() -> "拍得好".equals(FindTesting.text(list, 0, R.id.tv_content))));
        FindTesting.row(list, 0).findViewById(R.id.iv_img).performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(VideoShortActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("400001", opened.getStringExtra("contentId"));
    }
}
