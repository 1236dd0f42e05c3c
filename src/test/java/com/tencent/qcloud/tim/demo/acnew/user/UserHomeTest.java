/*
 * Opens user home pages and the follow and fans lists under a signed-in user, taps their buttons,
 * and checks the shown text, visibility and the intents each screen starts. Both onEvent methods
 * feed one list: a GlobalEvent arrives as "code:msg" and a MainActivityEvent as its bare code, so
 * an entry's shape tells which bus event it came from. The helpers build activities from intents
 * carrying "username", and for lists also "title" and "type". They then idle so loaded data is on
 * screen before the asserts.
 */
package com.tencent.qcloud.tim.demo.acnew.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.AddFriendOrGroupActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserListActivity;
import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.event.GlobalEvent;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.UserDetailSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A user's home page, and the follow and fans lists it feeds. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
    /**
     * Starts empty in each test, since JUnit builds a new instance for each.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(GlobalEvent event) {
        events.add(event.getCode() + ":" + event.getMsg());
    }

    @Subscribe
    public void onEvent(MainActivityEvent event) {
        events.add(event.getCode());
    }

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
        EventBus.getDefault().register(this);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity home(String username) {
        Activity home = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("username", username)).setup().get();
        TestApp.idle();
        return home;
    }

    private static Activity list(String username, int type) {
        // Type 1 is the follow list titled "关注", and any other value is the fans list titled "粉丝".
        // The tests use 1 and 2.
        Intent intent = new Intent().putExtra("username", username).putExtra("title", type == 1 ? "关注" : "粉丝").putExtra("type", type);
        Activity list = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        TestApp.idle();
        return list;
    }

    /**
     * A RecyclerView creates its row views only during layout. This fixed 1080 by 1920 pass is
     * what makes getChildAt(0) return a row instead of null.
     */
    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void homePageShowsTheUserAndFollowsThem() {
        Activity home = home("100001");
        assertEquals("林晓", text(home, R.id.tv_nick_name));
        assertEquals("ID:100001", text(home, R.id.tv_user_id));
        assertEquals("申请好友", text(home, R.id.btn_msg));
        assertEquals(View.GONE, home.findViewById(R.id.rl_empty).getVisibility());
        home.findViewById(R.id.btn_attention).performClick();
        TestApp.idle();
        assertEquals("取消关注", text(home, R.id.btn_attention));
        // The follow tap is reported on the bus as add_attention with the followed username, and
        // the button switches to its unfollow text.
        assertEquals(List.of("add_attention:100001"), events);

        home.findViewById(R.id.btn_msg).performClick();
        // Before the two are friends, the message button opens the friend request screen for the
        // same id rather than a chat.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddFriendOrGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("id"));
    }

    @Test
    public void friendDeletedInTheChatSettingsIsOfferedTheRequestAgain() {
        // Seed: 100001 and 100002 follow each other and are friends.
        TestApp.signInAs("13800000001");
        // While the two are still friends, the home page offers "发消息" before the deletion.
        assertEquals("发消息", text(home("100002"), R.id.btn_msg));
        Activity settings = Robolectric.buildActivity(UserDetailSettingActivity.class, new Intent()
                .putExtra("chatId", "100002").putExtra("chatName", "老周").putExtra("from", "user_home")).setup().get();
        // Waits until the remark row is shown, then idles, so the delete tap reaches a screen that
        // has loaded the friend.
        assertTrue(TestApp.waitFor(() -> settings.findViewById(R.id.cml_remark).getVisibility() == View.VISIBLE));
        TestApp.idle();
        settings.findViewById(R.id.btn_delete).performClick();
        Taps.confirmDialog();
        assertTrue(TestApp.waitFor(settings::isFinishing));
        Activity home = home("100002");
        // Deleting the friend keeps the follow, still shown as the unfollow text, while the
        // message button goes back to the friend request.
        assertEquals("取消关注", text(home, R.id.btn_attention));
        assertEquals("申请好友", text(home, R.id.btn_msg));
    }

    @Test
    public void ownHomePageHidesFollowAndBannedUserIsCovered() {
        Activity own = home(UserInfo.getInstance().getUsername());
        // Opened with the signed-in user's own username, the page hides the follow button.
        assertEquals(View.GONE, own.findViewById(R.id.btn_attention).getVisibility());
        Activity banned = home("100009");
        assertEquals(View.VISIBLE, banned.findViewById(R.id.rl_empty).getVisibility());
        assertEquals("该用户涉嫌违规,已封禁", text(banned, R.id.tv_empty_name));
    }

    @Test
    public void followListShowsFollowedUsersAndUnfollows() {
        home("100001").findViewById(R.id.btn_attention).performClick();
        TestApp.idle();
        Activity follows = list(UserInfo.getInstance().getUsername(), 1);
        RecyclerView rows = follows.findViewById(R.id.recycler_view);
        // The single follow made just before is the only row.
        assertEquals(1, rows.getAdapter().getItemCount());
        lay(rows);
        View row = rows.getChildAt(0);
        assertEquals("林晓", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        TextView button = row.findViewById(R.id.btn_attention);
        assertEquals("已关注", button.getText().toString());
        button.performClick();
        TestApp.idle();
        // The unfollow rebinds the row, so a new layout pass is needed before the button text is
        // read again.
        lay(rows);
        assertEquals("关注", ((TextView) rows.getChildAt(0).findViewById(R.id.btn_attention)).getText().toString());
        // A row tap opens that user's home page with their username.
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(follows).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("username"));
    }

    @Test
    public void emptyOwnFollowListLeadsToTheVideos() {
        Activity follows = list(UserInfo.getInstance().getUsername(), 1);
        RecyclerView rows = follows.findViewById(R.id.recycler_view);
        // BaseQuickAdapter keeps its empty layout apart from its data. With no data, that layout's
        // button is what the user sees.
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        View go = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getEmptyLayout().findViewById(R.id.btn_empty);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        // A bare "tab_video" entry with no colon is the MainActivityEvent code. The list closes
        // after posting it.
        assertEquals(List.of("tab_video"), events);
        assertTrue(follows.isFinishing());
        // A follow made elsewhere flips the flag of a listed user without a crash on an empty list.
        EventBus.getDefault().post(new GlobalEvent("add_attention", "100001"));
    }

    @Test
    public void fansListMarksMutualFollows() {
        // Seed: 100001 and 100002 follow each other.
        RecyclerView rows = list("100002", 2).findViewById(R.id.recycler_view);
        lay(rows);
        String texts = TestApp.texts(rows);
        // Passing texts as the message shows everything the rows hold when the check fails.
        assertTrue(texts, texts.contains("林晓") && texts.contains("相互关注"));
    }
}
