/*
 * Covers SearchUserActivity: a keyword search fills separate user and group sections, and a row
 * tap opens a home page. Each row's btn_ok starts a friend or join request, or opens the chat once
 * that request has gone through. The activity is built once per test in setUp, after sign-in and
 * bus registration, and searchFor, firstRow and assertChat all act on it. GlobalEvent codes are
 * collected as "code:msg" to check what adding a friend announces.
 */
package com.tencent.qcloud.tim.demo.acnew.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.AddFriendOrGroupActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.common.SearchUserActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.event.GlobalEvent;
import com.tencent.qcloud.tuikit.ImSteps;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Searching users and groups, and asking to be a friend or to join. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchTest {
    private final List<String> events = new ArrayList<>();
    private Activity search;

    @Subscribe
    public void onEvent(GlobalEvent event) {
        events.add(event.getCode() + ":" + event.getMsg());
    }

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
        EventBus.getDefault().register(this);
        search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
    }

    /**
     * Sets the keyword, taps the search button and idles so the results are bound before any
     * check.
     */
    private void searchFor(String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        TestApp.idle();
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so the RecyclerView creates its rows. Without
     * this, getChildAt(0) is null.
     */
    private static View firstRow(int recyclerId, Activity activity) {
        RecyclerView rows = activity.findViewById(recyclerId);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Matches the started class by the end of its name and checks the "chatId" extra it carries.
     */
    private void assertChat(String screen, String chatId) {
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertTrue(String.valueOf(chat), chat.getComponent().getClassName().endsWith(screen));
        assertEquals(chatId, chat.getStringExtra("chatId"));
    }

    @Test
    public void userFoundByIdOpensTheirHomeAndBecomesAFriendToChatWith() {
        searchFor("100001");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_user).getVisibility());
        // An id that matches a user shows only the user section.
        assertEquals(View.GONE, search.findViewById(R.id.ll_group).getVisibility());
        View row = firstRow(R.id.recycler_user, search);
        assertTrue(TestApp.texts(row).contains("林晓"));
        row.performClick();
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("100001", home.getStringExtra("username"));

        // Before the two are friends, the row's button starts the friend request screen. Building
        // that activity from the started intent passes its extras on.
        row.findViewById(R.id.btn_ok).performClick();
        Intent add = shadowOf(search).getNextStartedActivity();
        assertEquals(AddFriendOrGroupActivity.class.getName(), add.getComponent().getClassName());
        Activity adding = Robolectric.buildActivity(AddFriendOrGroupActivity.class, add).setup().get();
        TestApp.idle();
        adding.findViewById(R.id.btn_submit).performClick();
        // Submitting the request closes the screen and posts add_friend with the user id.
        assertTrue(TestApp.waitFor(adding::isFinishing));
        assertEquals(List.of("add_friend:100001"), events);
        // The IM friend list read back through ImSteps.await must start with the new friend.
        List<V2TIMFriendInfo> friends = ImSteps.await(cb -> V2TIMManager.getFriendshipManager().getFriendList(cb));
        assertEquals("100001", friends.get(0).getUserID());

        // Found again, the friend's row and home page offer the chat.
        searchFor("100001");
        row = firstRow(R.id.recycler_user, search);
        // Now a friend, the same row's button reads "发消息" and opens the one-to-one chat with that
        // id.
        assertEquals("发消息", text(row, R.id.btn_ok));
        row.findViewById(R.id.btn_ok).performClick();
        assertChat("TUIC2CChatActivity", "100001");
        row.performClick();
        // The home page is built from the intent the row tap started, so it gets the same
        // username.
        Activity friendHome = Robolectric.buildActivity(UserHomeActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TestApp.idle();
        assertEquals("发消息", text(friendHome.getWindow().getDecorView(), R.id.btn_msg));
    }

    @Test
    public void groupFoundByIdIsJoinedAndThenOpensItsChat() {
        searchFor("200001");
        assertEquals(View.GONE, search.findViewById(R.id.ll_user).getVisibility());
        firstRow(R.id.recycler_group, search).findViewById(R.id.btn_ok).performClick();
        Intent add = shadowOf(search).getNextStartedActivity();
        // A group row's button marks its request with "isGroup" set to true.
        assertTrue(add.getBooleanExtra("isGroup", false));
        Activity joining = Robolectric.buildActivity(AddFriendOrGroupActivity.class, add).setup().get();
        joining.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestApp.waitFor(joining::isFinishing));
        // After joining, the IM joined-group list must start with the group id.
        List<V2TIMGroupInfo> groups = ImSteps.await(cb -> V2TIMManager.getGroupManager().getJoinedGroupList(cb));
        assertEquals("200001", groups.get(0).getGroupID());

        // Found again, the group offers its chat.
        searchFor("200001");
        View row = firstRow(R.id.recycler_group, search);
        assertEquals("发消息", text(row, R.id.btn_ok));
        row.findViewById(R.id.btn_ok).performClick();
        assertChat("TUIGroupChatActivity", "200001");
    }

    @Test
    public void emptyKeywordIsRefusedAndUnknownShowsEmpty() {
        // Any intents already recorded are dropped, so the null check sees only what the empty
        // search starts.
        shadowOf(search).clearNextStartedActivities();
        searchFor("");
        // An empty keyword is refused without showing the empty view or starting any screen.
        assertEquals(View.GONE, search.findViewById(R.id.rl_empty).getVisibility());
        assertNull(shadowOf(search).getNextStartedActivity());
        searchFor("no-such-user");
        // An unknown keyword shows the empty view and hides the results container.
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_container).getVisibility());
    }
}
