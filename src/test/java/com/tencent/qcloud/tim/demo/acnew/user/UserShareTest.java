/*
 * Drives the invitation screens under Robolectric for accounts signed in through TestApp, and
 * checks what each screen renders after TestApp.idle runs. The first test starts ShareActivity and
 * clicks its look button. It then feeds the intent that click fired into ShareUserListActivity, so
 * the "num" extra travels from one screen to the next as the app passes it. The second test builds
 * that intent by hand with a count of 3, and the third checks the title bar and the HTML handed to
 * the WebView.
 */
package com.tencent.qcloud.tim.demo.acnew.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ShareActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ShareUserListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ThirdShareInfoListActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invitation page, the users one invited, and the third-party sharing notice. */
@RunWith(RobolectricTestRunner.class)
public class UserShareTest {

    /**
     * Reads a TextView's current text as a String; the cast throws ClassCastException if id names
     * another kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void invitationPageShowsTheCodeAndListsTheInvitedUsers() {
        TestApp.start();
        TestApp.signInAs("13800000001");
        Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TestApp.idle();
        assertEquals("100001", text(share, R.id.tv_share_code));
        share.findViewById(R.id.btn_look).performClick();
        // getNextStartedActivity takes the intent the click queued on this activity's shadow, and
        // the test reuses it below so the list screen gets the same extras.
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(2L, next.getLongExtra("num", -1));

        Activity list = Robolectric.buildActivity(ShareUserListActivity.class, next).setup().get();
        TestApp.idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.tv_cancel_num).getVisibility());
        // 100001 was invited by nobody: no inviter panel.
        assertEquals(View.GONE, list.findViewById(R.id.rl_share_friend).getVisibility());
    }

    @Test
    public void invitedListCountsDeletedAccountsAndShowsTheInviter() {
        TestApp.start();
        TestApp.signInAs("13800000002");
        Activity list = Robolectric.buildActivity(ShareUserListActivity.class,
                new Intent().putExtra("num", 3L)).setup().get();
        TestApp.idle();
        // The number passed in as "num" appears in this line; compare the first test, where a
        // "num" of 2 matched the two listed rows and the line stayed GONE.
        assertEquals("我邀请的好友有3人注销了账号", text(list, R.id.tv_cancel_num));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_share_friend).getVisibility());
        assertEquals("邀请我的好友ID:100001", text(list, R.id.tv_user_id));
    }

    @Test
    public void thirdPartySharingNoticeShowsTheFirstArticle() {
        TestApp.start();
        TestApp.signIn();
        Activity notice = Robolectric.buildActivity(ThirdShareInfoListActivity.class).setup().get();
        TestApp.idle();
        assertEquals("第三方信息共享清单", ((AppBackBar) notice.findViewById(R.id.app_back_bar)).getTitle().getText().toString());
        WebView web = notice.findViewById(R.id.web_view);
        // getLastLoadDataWithBaseURL reads what the activity last passed to loadDataWithBaseURL,
        // so the check covers the HTML body given to the view rather than a fetched page.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("推送服务"));
    }
}
