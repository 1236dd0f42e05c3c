/*
 * Drives the membership screens against the stub server, with each test starting from state reset
 * by TestApp.start and a newly signed-in user. Both level pages turn a chosen level into an Intent
 * for PayActivity, and the tests read its vipName, level and id extras rather than paying.
 * PayActivity is then driven through its payment-method choices. Calling WXPayEntryActivity.onResp
 * by hand shows that a cancel code leaves the pay page open while a success code finishes it and
 * the callback screen.
 */
package com.tencent.qcloud.tim.demo.money;

import static com.tencent.qcloud.tim.demo.money.Money.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.king.ui.PayActivity;
import com.tencent.qcloud.tim.demo.king.ui.VIPActivity;
import com.tencent.qcloud.tim.demo.king.ui.VIPNewActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tim.demo.wxapi.WXPayEntryActivity;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.util.SPAcUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Membership levels, buying one (which ends unpaid: no payment service here) and WeChat's pay callback. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * start must run before signIn. It resets the stub server and process-wide state such as
     * UserInfo and EventBus, so signIn then creates a fresh phone number (139 plus a counter), and
     * the tests expect that user to hold the lowest level, lv0.
     */
    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
    }

    /**
     * The level list and the user's own validity line load separately, so the wait holds until
     * both are filled. The idle afterward lets callbacks still queued land before the caller
     * asserts, and the assert fails the test if both have not appeared within waitFor's 10 s.
     */
    private static VIPNewActivity vipPage() {
        VIPNewActivity a = start(VIPNewActivity.class);
        assertTrue("levels and own level shown", TestApp.waitFor(() -> text(a, R.id.tv_vip4).startsWith("¥") && text(a, R.id.tv_time).length() > 0));
        TestApp.idle();
        return a;
    }

    @Test
    public void vipPageShowsLevelsPermissionsAndOpensPayForAHigherOne() {
        VIPNewActivity a = vipPage();
        assertEquals("免费", text(a, R.id.tv_vip1));
        assertEquals("¥68/年", text(a, R.id.tv_vip3).toString());
        assertEquals("永久无期限", text(a, R.id.tv_time));
        // The badge is compared by the resource id the drawable was created from, which the
        // Robolectric shadow records.
        assertEquals(R.mipmap.lv0, shadowOf(((ImageView) a.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());

        // Tile 3 (68 per year) sends vipName vip2 and id 2, so the tile number runs one above the
        // level name and id, and the price travels as a bare number string.
        click(a, R.id.ll_vip3);
        assertEquals("可添加2000个好友", text(a, R.id.tv_permission1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_buy).getVisibility());
        click(a, R.id.btn_buy);
        Intent pay = next(a);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("vip2", pay.getStringExtra("vipName"));
        assertEquals("68", pay.getStringExtra("level"));
        assertEquals("2", pay.getStringExtra("id"));

        // The free tile hides the buy button as INVISIBLE, yet a click delivered to it still runs
        // and is refused with a toast; no PayActivity is started.
        click(a, R.id.ll_vip1);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_buy).getVisibility());
        click(a, R.id.btn_buy);
        assertNull(next(a));
        assertEquals("当前等级无需升级", toast());
    }

    @Test
    public void oldVipPageFromItsOwnStartOpensPayWithTheLevelId() {
        // Opened with an empty mIconUrl extra. The wait on endtime_tv holds until the user's own
        // level has arrived, and the idle lets the rest settle.
        VIPActivity a = open(VIPActivity.class, new Intent().putExtra("mIconUrl", "")).get();
        assertTrue(TestApp.waitFor(() -> text(a, R.id.endtime_tv).length() > 0));
        TestApp.idle();
        assertEquals("vip0", text(a, R.id.vip_tv));
        assertEquals("¥128/年", text(a, R.id.vip4_price_tv));
        // Here the fourth tile (128 per year) maps to vip3 and id 3, the same one-lower offset as
        // on the newer page.
        click(a, R.id.vip4_ll);
        assertEquals("vip3特权", text(a, R.id.tequan_tv));
        click(a, R.id.pay_btn);
        Intent pay = next(a);
        assertEquals("3", pay.getStringExtra("id"));
        assertEquals("128", pay.getStringExtra("level"));
    }

    @Test
    public void oldVipPageIgnoresALevelTappedBeforeTheLevelsHaveLoaded() {
        // No backend answers, so the level list stays unloaded (a reply on loopback would land within setup()).
        SPAcUtils.putString(RuntimeEnvironment.getApplication(), ApiConstant.PREF_API_SERVER, "http://127.0.0.1:1/");
        // setup() runs create, start and resume in one go. A tile tapped while the level list is
        // empty must leave the page open and its price blank.
        ActivityController<VIPActivity> c = Robolectric.buildActivity(VIPActivity.class, new Intent().putExtra("mIconUrl", "")).setup();
        VIPActivity a = c.get();
        a.findViewById(R.id.vip4_ll).performClick();
        TestApp.idle();
        assertFalse(a.isFinishing());
        assertEquals("", text(a, R.id.vip4_price_tv));

        // Emptying the preference again lets the reload on resume reach the test backend.
        SPAcUtils.putString(RuntimeEnvironment.getApplication(), ApiConstant.PREF_API_SERVER, "");
        c.pause().resume(); // reloads the levels, then the user's own level
        // Both the price and the vip0 privilege text must show, so the levels and then the user's
        // own level have loaded before the tile is tapped again.
        assertTrue(TestApp.waitFor(() -> text(a, R.id.vip4_price_tv).startsWith("¥") && "vip0特权".equals(text(a, R.id.tequan_tv))));
        click(a, R.id.vip4_ll);
        assertEquals("vip3特权", text(a, R.id.tequan_tv));
    }

    @Test
    public void payingLeavesTheLevelUnpaidAndOnlyWeChatsSuccessClosesThePage() {
        // These extras match what the level pages send, with level holding the price in yuan, so
        // 30 is shown as 30元.
        Intent intent = new Intent().putExtra("vip", 1).putExtra("vipName", "vip1").putExtra("level", "30").putExtra("id", "1");
        PayActivity pay = open(PayActivity.class, intent).get();
        assertEquals("30元", text(pay, R.id.level_tv));
        // With no method picked, pay is refused with a toast. Paying with WeChat and then with
        // Alipay does not finish the page, even after settling.
        click(pay, R.id.pay_btn);
        assertEquals("请选择你的支付方式", toast());
        click(pay, R.id.wechat_pay);
        click(pay, R.id.pay_btn);
        click(pay, R.id.alipay);
        click(pay, R.id.pay_btn);
        settle(1500);
        assertFalse("no payment went through", pay.isFinishing());
        // the level stays as it was
        VIPNewActivity page = vipPage();
        assertEquals(R.mipmap.lv0, shadowOf(((ImageView) page.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());

        // WeChat reports a paid order to its pay callback screen, which tells the pay page
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The callback screen is built directly and fed a hand-made PayResp, so no WeChat client
        // takes part. The same response object is reused with a new errCode.
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        callback.onResp(resp);
        TestApp.idle();
        assertEquals("支付已取消", toast());
        assertFalse(pay.isFinishing());
        // Only after ERR_OK do the success toast appear and both the pay page and the callback
        // screen finish.
        resp.errCode = PayResp.ErrCode.ERR_OK;
        callback.onResp(resp);
        TestApp.idle();
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        assertTrue(callback.isFinishing());
    }
}
