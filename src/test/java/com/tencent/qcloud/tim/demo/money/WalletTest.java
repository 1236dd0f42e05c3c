/*
 * Checks the wallet, withdraw and cash-log screens for the seeded user. Its 15.00 balance and two
 * cash rows come from the stub server's seed data. Each test opens one screen, reads its texts and
 * list rows, and checks which activity or url each button leads to.
 */
package com.tencent.qcloud.tim.demo.money;

import static com.tencent.qcloud.tim.demo.money.Money.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.RecordWalletActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WalletActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WithdrawActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** My wallet, withdraw and the cash log, for the seeded user (its cash never changes in the tests). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Unlike the other money tests, this class signs in as SEED_PHONE rather than a new user,
     * because the expected balance and rows belong to that account.
     */
    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signInAs(SEED_PHONE);
    }

    @Test
    public void walletShowsBalancesTheCashLogAndTheRules() {
        Activity a = start(WalletActivity.class);
        assertEquals("15.00", text(a, R.id.tv_money));
        assertEquals("元", text(a, R.id.tv_unit));
        // coins × convert ratio 0.01, to at most two decimals
        String coins = text(a, R.id.tv_coin);
        // Expected value: the coin count moved two places left with trailing zeros dropped, so
        // 1250 coins gives 12.5 and 1200 gives 12.
        assertEquals(new BigDecimal(coins).movePointLeft(2).stripTrailingZeros().toPlainString(), text(a, R.id.tv_exchange));
        // Row 0 is the 5.00 withdrawal and row 1 the task reward.
        assertEquals(2, rows(a));
        assertEquals("提现", text(row(a, 0), R.id.tv_type_name));
        assertEquals("5.00", text(row(a, 0), R.id.tv_money));
        assertEquals("任务奖励", text(row(a, 1), R.id.tv_type_name));

        click(a, R.id.tv_withdraw);
        assertEquals(WithdrawActivity.class.getName(), nextClass(a));
        // The title bar's end text opens the rules page, whose url is the backend base url plus
        // h5/qianbao.html.
        a.findViewById(R.id.tv_bar_end).performClick();
        Intent rules = next(a);
        assertEquals(TestApp.server().baseUrl() + "h5/qianbao.html", rules.getStringExtra("url"));
    }

    @Test
    public void withdrawOffersTheConfiguredAmountsAndStopsWithoutWeChat() {
        Activity a = start(WithdrawActivity.class);
        int red = ContextCompat.getColor(a, R.color.red_txt_ac);
        // There are three amount options. The first is red before any tap, and tapping the third
        // turns it red and the first back to another colour.
        assertEquals(3, rows(a));
        assertEquals("5", text(row(a, 1), R.id.tv_money));
        assertEquals("5元", text(row(a, 1), R.id.tv_new));
        assertEquals(red, ((TextView) row(a, 0).findViewById(R.id.tv_money)).getCurrentTextColor());
        row(a, 2).performClick();
        assertEquals(red, ((TextView) row(a, 2).findViewById(R.id.tv_money)).getCurrentTextColor());
        assertNotEquals(red, ((TextView) row(a, 0).findViewById(R.id.tv_money)).getCurrentTextColor());
        assertEquals("提现一般在1-3个工作日内到账", text(a, R.id.tv_witdraw_hint));
        // the marquee: recent withdrawals of all users
        AdapterViewFlipper avf = a.findViewById(R.id.avf);
        assertEquals(View.VISIBLE, avf.getVisibility());
        assertEquals(2, avf.getAdapter().getCount());
        // getView builds the second marquee item apart from the flipper, and TestApp.texts joins
        // its visible texts line by line.
        String second = TestApp.texts(avf.getAdapter().getView(1, null, avf));
        assertTrue(second, second.startsWith("林晓") && second.contains("领取5.00元"));

        click(a, R.id.btn_witdraw);
        // Robolectric has no WeChat client installed, so withdrawing ends at this toast.
        assertEquals("您的设备未安装微信客户端", toast());
        click(a, R.id.btn_record);
        assertEquals(RecordWalletActivity.class.getName(), nextClass(a));
    }

    @Test
    public void cashLogStopsLoadingMoreAtTheEmptyPage() {
        Activity a = start(RecordWalletActivity.class);
        assertEquals(2, rows(a));
        SpringView spring = a.findViewById(R.id.m_spring);
        // The footer is taken to be the SpringView's last child.
        View footer = spring.getChildAt(spring.getChildCount() - 1);
        // The first pull with true shows the footer while the next page is requested. Once that
        // page comes back empty, the footer is gone and a second such pull does not bring it back.
        // The pull with false keeps the count at 2.
        pull(spring, true);
        assertEquals(View.VISIBLE, footer.getVisibility());
        TestApp.idle();
        assertEquals(2, rows(a));
        assertEquals(View.GONE, footer.getVisibility());
        pull(spring, true);
        assertEquals(View.GONE, footer.getVisibility());
        pull(spring, false);
        TestApp.idle();
        assertEquals(2, rows(a));
    }
}
