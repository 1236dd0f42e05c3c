/*
 * Exercises the welfare centre as a new user signed in by setUp, so coin counts start at zero and
 * each reward shows as the exact amount added. Rewards are observed through the latest dialog's
 * coin text and tv_coin_value, and a refused claim shows no dialog. The video task is driven
 * through the activity lifecycle. The page is paused and stopped while the ad activity is built
 * and finished, then restarted, and the reward appears on that return. Advancing the main looper's
 * clock then ends the cooldown.
 */
package com.tencent.qcloud.tim.demo.money;

import static com.tencent.qcloud.tim.demo.money.Money.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareBillActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareCenterActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WithdrawActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin.ShopCoinListActivity;
import com.tencent.qcloud.tim.demo.king.ui.VerifiedActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import adstandin.FullScreenAdActivity;

/** The welfare centre for a new user: daily sign-in, invite code, real-name, watch-video task, links. */
@RunWith(RobolectricTestRunner.class)
public class WelfareCenterTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
    }

    /**
     * Opens the page with from set to MyFragment. It waits until the video task label shows its
     * count out of 10; waitFor's result is ignored, so a timeout shows up as a failing assert in
     * the caller.
     */
    private static ActivityController<WelfareCenterActivity> welfare() {
        ActivityController<WelfareCenterActivity> c = open(WelfareCenterActivity.class, new Intent().putExtra("from", "MyFragment"));
        TestApp.waitFor(() -> text(c.get(), R.id.iv_task_name3).contains("/10)"));
        return c;
    }

    /**
     * Returns null when no dialog exists or the latest one is no longer showing. That is why a
     * refused claim after a dismissed dialog reads as null rather than the old text.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.tv_coin_content)).getText().toString();
    }

    @Test
    public void signInOncePerDayGrowsTheStreakAndLinksOpen() {
        Activity a = welfare().get();
        assertEquals("签到", text(a, R.id.btn_sign));
        assertEquals("+10", text(a, R.id.tv_sign_coin1));
        // One sign-in adds 10 coins and marks the first day's badge. The dialog is then dismissed,
        // so the refused second tap is seen as null.
        click(a, R.id.btn_sign);
        assertEquals("签到成功领取\n金币+10", dialogText());
        assertEquals("已签到", text(a, R.id.btn_sign));
        assertEquals("10", text(a, R.id.tv_coin_value));
        assertEquals(R.mipmap.ic_sign_ok, shadowOf(((ImageView) a.findViewById(R.id.iv_sign1)).getDrawable()).getCreatedFromResId());
        ShadowDialog.getLatestDialog().dismiss();
        click(a, R.id.btn_sign);
        assertNull("refused the second time", dialogText());
        assertEquals("10", text(a, R.id.tv_coin_value));

        // A second page opened the same day reads the streak back: day 1, today's 10 coins, and
        // the button already signed.
        Activity again = welfare().get();
        assertEquals("1", text(again, R.id.tv_day_num));
        assertEquals("今天已领取10金币", text(again, R.id.tv_day_coin));
        assertEquals("已签到", text(again, R.id.btn_sign));

        // The shop gets from=WelfareCenterActivity. Wallet detail opens the bills on page 1 (the
        // cash tab) and coin detail on page 0 (the coin tab).
        click(again, R.id.btn_exchange);
        Intent shop = next(again);
        assertEquals(ShopCoinListActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("WelfareCenterActivity", shop.getStringExtra("from"));
        click(again, R.id.btn_wallet_detail);
        assertEquals(1, next(again).getIntExtra("page", -1));
        click(again, R.id.btn_coin_detail);
        Intent bills = next(again);
        assertEquals(WelfareBillActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals(0, bills.getIntExtra("page", -1));
        click(again, R.id.btn_withdraw);
        assertEquals(WithdrawActivity.class.getName(), nextClass(again));
        again.findViewById(R.id.tv_bar_end).performClick();
        assertEquals(TestApp.server().baseUrl() + "h5/fulizhongxin.html", next(again).getStringExtra("url"));
    }

    @Test
    public void inviteCodeIsRefusedEmptyOrUnknownAndRewardedOnce() {
        Activity a = welfare().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_certification).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bind).getVisibility());
        assertEquals("50", text(a, R.id.tv_bind_money));
        // An empty code is refused with a toast. The unknown 999999 shows no dialog and leaves the
        // bind row up, while 100001 pays 50 coins and hides the row.
        click(a, R.id.btn_binding);
        assertEquals("请输入邀请码", toast());
        EditText code = a.findViewById(R.id.et_bind);
        code.setText("999999");
        click(a, R.id.btn_binding);
        assertNull(dialogText());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bind).getVisibility());
        code.setText("100001");
        click(a, R.id.btn_binding);
        assertEquals("绑定成功领取\n金币+50", dialogText());
        assertEquals(View.GONE, a.findViewById(R.id.rl_bind).getVisibility());
        assertEquals("50", text(a, R.id.tv_coin_value));

        // not verified yet: the real-name button leads to the verification screen
        assertEquals("去实名", text(a, R.id.btn_certification));
        click(a, R.id.btn_certification);
        assertEquals(VerifiedActivity.class.getName(), nextClass(a));
    }

    @Test
    public void watchedVideoIsRewardedOnReturnThenCoolsDown() {
        // The controller is kept so the page can be paused, stopped and restarted around the ad,
        // as when another activity covers it.
        ActivityController<WelfareCenterActivity> c = welfare();
        Activity a = c.get();
        assertEquals("看精选视频领金币(0/10)", text(a, R.id.iv_task_name3));
        click(a, R.id.btn_task3);
        Intent adIntent = next(a);
        assertEquals(FullScreenAdActivity.class.getName(), adIntent.getComponent().getClassName());
        c.pause().stop();
        // The ad activity is built from the exact Intent the page sent and finished at once; the
        // page's restart and resume afterward is what pays out.
        Activity ad = Robolectric.buildActivity(FullScreenAdActivity.class, adIntent).setup().get();
        ad.finish();
        c.restart().start().resume();
        TestApp.idle();
        assertEquals("恭喜获得10金币", dialogText());
        assertEquals("看精选视频领金币(1/10)", text(a, R.id.iv_task_name3));
        assertEquals("10", text(a, R.id.tv_coin_value));
        TextView task = a.findViewById(R.id.btn_task3);
        // After the reward, the task button shows a countdown ending in s and ignores clicks.
        assertTrue(task.getText().toString(), task.getText().toString().endsWith("s"));
        assertFalse(task.isClickable());

        // Advancing the main looper's clock by 61 s runs the countdown out, so the button offers
        // the video again and takes clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("看视频", task.getText().toString());
        assertTrue(task.isClickable());
        // back again without having watched: nothing is claimed
        c.pause().resume();
        TestApp.idle();
        assertEquals("10", text(a, R.id.tv_coin_value));
    }
}
