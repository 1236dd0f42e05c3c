/*
 * Every test starts the app, signs in and befriends 100001. The contacts test checks that friends
 * are listed by remark, else by nickname. The settings test opens a paused chat and then the
 * friend's settings screen. It changes the remark through SelectionActivity, turns on pin,
 * do-not-disturb and the blacklist, opens the report screen and deletes the friend, checking each
 * step against IM state through friends() and conversations(). The older-settings test sets the
 * blacklist and do-not-disturb for 100002 only, and checks that each screen's switches reflect its
 * own user.
 */
package com.tencent.qcloud.tuikit.tuicontact;

import static com.tencent.qcloud.tim.demo.testing.TestApp.texts;
import static com.tencent.qcloud.tim.demo.testing.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ReportActivity;
import com.tencent.qcloud.tim.demo.profile.SelectionActivity;
import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuikit.ImSteps;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.TUIContactActivity;
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.UserDetailSetting2Activity;
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.UserDetailSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    @Before
    public void signIn() {
        TestApp.start();
        TestApp.signIn();
        ImSteps.befriend("100001");
    }

    @Test
    public void contactsPageListsTheFriendsByRemarkElseNickname() {
        ImSteps.befriend("100002");
        ImSteps.remark("100002", "周师傅");
        Activity page = Robolectric.buildActivity(TUIContactActivity.class).setup().get();
        // texts gives one line per shown text, so the friend list reads as newline-joined names.
        View list = page.findViewById(R.id.fl_container);

        // The list fills in asynchronously; the wait is for the remarked friend, and then the
        // whole text is compared.
        assertTrue(waitFor(() -> texts(list).contains("周师傅")));
        // 100001 has no remark and shows its nickname, while 100002 shows its remark.
        assertEquals("林晓\n周师傅", texts(list));
    }

    @Test
    public void chatPartnerSettingsChangeRemarkPinDoNotDisturbBlackListReportAndDelete() {
        Activity chat = Robolectric.buildActivity(TUIC2CChatActivity.class,
                new Intent().putExtra("chatId", "100001").putExtra("chatName", "林晓").putExtra("chatType", 1)).setup().pause().get();
        UserDetailSettingActivity settings = Robolectric.buildActivity(UserDetailSettingActivity.class, new Intent()
                .putExtra("chatId", "100001").putExtra("chatName", "林晓").putExtra("from", "user_home")).setup().get();
        CommonMenuLayout remark = settings.findViewById(R.id.cml_remark);
        // The remark row becomes visible asynchronously; clicking before then would hit a hidden
        // row.
        assertTrue(waitFor(() -> remark.getVisibility() == View.VISIBLE));

        remark.performClick();
        // nextStarted fails unless the remark click started SelectionActivity.
        SelectionActivity edit = ImSteps.nextStarted(SelectionActivity.class);
        ((EditText) edit.findViewById(com.tencent.qcloud.tim.demo.R.id.et_content)).setText("小林");
        edit.findViewById(com.tencent.qcloud.tim.demo.R.id.btn_confirm).performClick();
        // 100001 is the only friend, so get(0) reads the remark just confirmed.
        assertEquals("小林", friends().get(0).getFriendRemark());
        assertEquals("小林", remark.getTvRightText().getText().toString());

        Taps.flip(((CommonMenuLayout) settings.findViewById(R.id.cml_top)).getSwitchRight());
        assertTrue(conversations().get(0).isPinned());

        Taps.flip(((CommonMenuLayout) settings.findViewById(R.id.cml_dnd)).getSwitchRight());
        // Do-not-disturb must map to the NOT_NOTIFY receive option for 100001.
        assertEquals(V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE, ImSteps.<List<V2TIMReceiveMessageOptInfo>>await(cb ->
                V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(Collections.singletonList("100001"), cb)).get(0).getC2CReceiveMessageOpt());

        Taps.flip(((CommonMenuLayout) settings.findViewById(R.id.cml_black)).getSwitchRight());
        // Blacklisting goes through a confirmation dialog; the size check shows one blacklisted
        // user after confirming.
        Taps.confirmDialog();
        assertEquals(1, ImSteps.<List<V2TIMFriendInfo>>await(cb -> V2TIMManager.getFriendshipManager().getBlackList(cb)).size());

        settings.findViewById(R.id.cml_report).performClick();
        // The activity built here is unused; the call only checks that the report screen was the
        // one started.
        ImSteps.nextStarted(ReportActivity.class);

        settings.findViewById(R.id.btn_delete).performClick();
        Taps.confirmDialog();
        // Deleting finishes the screen asynchronously, so it is waited for before the friend and
        // conversation lists are read.
        assertTrue(waitFor(settings::isFinishing));
        assertTrue(friends().isEmpty());
        assertTrue(conversations().isEmpty());
        assertTrue("the open chat with the deleted friend closes", chat.isFinishing());
    }

    @Test
    public void olderSettingsShowBlackListAndDoNotDisturbOnlyWhereSet() {
        ImSteps.befriend("100002");
        ImSteps.<List<V2TIMFriendOperationResult>>await(cb -> V2TIMManager.getFriendshipManager().addToBlackList(Collections.singletonList("100002"), cb));
        ImSteps.awaitDone(cb -> V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(Collections.singletonList("100002"),
                V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE, cb));

        UserDetailSetting2Activity blocked = open2("100002");
        UserDetailSetting2Activity friend = open2("100001");
        // Both screens load their switch states asynchronously. The wait is on the blocked user's
        // switches, and the idle lets the friend's screen settle too, so its false values are not
        // read before loading.
        assertTrue(waitFor(() -> switchOf(blocked, R.id.cml_black) && switchOf(blocked, R.id.cml_dnd)));
        TestApp.idle();
        assertFalse(switchOf(friend, R.id.cml_black));
        assertFalse(switchOf(friend, R.id.cml_dnd));
        // The delete button stays visible for a friend who is neither blacklisted nor muted.
        assertEquals(View.VISIBLE, friend.findViewById(R.id.btn_delete).getVisibility());
    }

    private static UserDetailSetting2Activity open2(String chatId) {
        return Robolectric.buildActivity(UserDetailSetting2Activity.class, new Intent().putExtra("chatId", chatId)).setup().get();
    }

    private static boolean switchOf(Activity activity, int row) {
        return ((CommonMenuLayout) activity.findViewById(row)).getSwitchRight().isChecked();
    }

    private static List<V2TIMFriendInfo> friends() {
        return ImSteps.await(cb -> V2TIMManager.getFriendshipManager().getFriendList(cb));
    }

    private static List<com.tencent.imsdk.v2.V2TIMConversation> conversations() {
        // Reads the conversations from the start, at most 10 of them, which is enough for these
        // tests.
        V2TIMConversationResult result = ImSteps.await(cb -> V2TIMManager.getConversationManager().getConversationList(0, 10, cb));
        return result.getConversationList();
    }
}
