/*
 * Walks the coin shop through the list, detail, checkout and record screens. Each next screen is
 * opened by hand with the intent the previous screen started. checkout() makes that walk, writing
 * the coin balance into slot 0 and the stock text into slot 1 of the caller's array, so a test can
 * compare the values before and after a purchase. confirm() enters the account to top up, opens
 * the payment dialog and asks the server for an SMS code. The seeded user (SEED_PHONE) can pay 500
 * coins; a freshly signed-in user cannot.
 */
package com.tencent.qcloud.tim.demo.money;

import static com.tencent.qcloud.tim.demo.money.Money.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin.ShopCoinAccountActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin.ShopCoinDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin.ShopCoinListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin.ShopCoinRecordActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin.ShopCoinRecordDetailActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.ShopCoinBillBeen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The coin shop: goods, detail, checkout with coins and an SMS code, purchase records. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /** The checkout screen for the goods in that grid position, reached as the user does. */
    private static ShopCoinAccountActivity checkout(int position, String[] coinsAndStock) {
        // The list screen is opened with the "from" extra set to "MyFragment".
        Activity list = open(ShopCoinListActivity.class, new Intent().putExtra("from", "MyFragment")).get();
        coinsAndStock[0] = text(list, R.id.tv_coin_value);
        // Tapping a grid row only queues a start intent; next(list) takes that intent to open the
        // detail screen, and the same is done from detail to checkout.
        row(list, position).performClick();
        Activity detail = open(ShopCoinDetailActivity.class, next(list)).get();
        coinsAndStock[1] = text(detail, R.id.tv_stock);
        click(detail, R.id.btn_ok);
        return open(ShopCoinAccountActivity.class, next(detail)).get();
    }

    /**
     * Fills the account field and presses OK, which shows the payment dialog. It then taps the
     * verify-code button so the server sends a code, and returns the dialog, still showing.
     */
    private static Dialog confirm(Activity account, String phone) {
        ((EditText) account.findViewById(R.id.et_account)).setText(phone);
        click(account, R.id.btn_ok);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_verify_code).performClick();
        TestApp.idle();
        return pay;
    }

    @Test
    public void buyingWithCoinsAndTheSmsCodeMakesARecordThatIsDelivered() {
        TestApp.signInAs(SEED_PHONE);
        Activity list = start(ShopCoinListActivity.class);
        // The list holds two goods: row 0 is the 3000-coin membership card, and the avf view is
        // visible.
        assertEquals(2, rows(list));
        assertEquals("视频会员月卡", text(row(list, 0), R.id.tv_title));
        assertEquals("3000", text(row(list, 0), R.id.tv_coin));
        assertEquals(View.VISIBLE, list.findViewById(R.id.avf).getVisibility());

        String[] before = new String[2];
        // Grid position 1 is the 500-coin phone credit item.
        ShopCoinAccountActivity account = checkout(1, before);
        assertEquals("500金币", text(account, R.id.tv_coin));
        // OK with an empty account field shows a toast instead of the dialog.
        click(account, R.id.btn_ok);
        assertEquals("请输入充值账号", toast());
        Dialog pay = confirm(account, "13800000001");
        assertEquals("确认使用500金币", ((TextView) pay.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals("兑换话费5元", ((TextView) pay.findViewById(R.id.tv_title2)).getText().toString());
        String code = TestApp.server().lastSmsCode(SEED_PHONE);
        EditText et = pay.findViewById(R.id.et_code);
        // Picks a code that always differs from the real one: "1111" if the code is "0000",
        // otherwise "0000". For example, a real code of "4821" gets "0000".
        et.setText(code.equals("0000") ? "1111" : "0000");
        pay.findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
        // A wrong code starts no screen and leaves the dialog open.
        assertNull("a wrong code buys nothing", next(account));
        assertTrue(pay.isShowing());
        et.setText(code);
        pay.findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
        Intent recordIntent = next(account);
        assertTrue(account.isFinishing());
        // The right code finishes checkout and opens the record detail, tagged as coming from the
        // checkout screen.
        assertEquals(ShopCoinRecordDetailActivity.FROM_SHOP_COIN_ACCOUNT_ACTIVITY, recordIntent.getStringExtra("from"));

        Activity record = open(ShopCoinRecordDetailActivity.class, recordIntent).get();
        ImageView state = record.findViewById(R.id.iv_state);
        assertEquals("兑换中", text(record, R.id.tv_state));
        // A new record is pending and shows an animated state image.
        assertTrue(state.getDrawable() instanceof AnimationDrawable);
        assertEquals("话费5元", text(record, R.id.tv_title));
        // Advances the main looper's clock 3 seconds so that the pending record's delivery
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestApp.idle();
        assertEquals("已完成", text(record, R.id.tv_state));
        assertEquals(R.mipmap.ic_shop_success, shadowOf(state.getDrawable()).getCreatedFromResId());

        String[] after = new String[2];
        checkout(1, after);
        // The balance dropped by exactly 500. The stock text starts with the 3-character prefix
        // "库存:", so substring(3) gives the number: "库存:10" must become "库存:9".
        assertEquals(Long.parseLong(before[0]) - 500, Long.parseLong(after[0]));
        assertEquals("库存:" + (Integer.parseInt(before[1].substring(3)) - 1), after[1]);
    }

    @Test
    public void aUserWithoutEnoughCoinsGetsNoRecord() {
        // signIn returns the new user's phone, which is used as the top-up account.
        String phone = TestApp.signIn();
        ShopCoinAccountActivity account = checkout(1, new String[2]);
        Dialog pay = confirm(account, phone);
        ((EditText) pay.findViewById(R.id.et_code)).setText(TestApp.server().lastSmsCode(phone));
        pay.findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
        assertNull(next(account));
        assertFalse(account.isFinishing());
        // Cancel closes the dialog.
        pay.findViewById(R.id.btn_cancel).performClick();
        assertFalse(pay.isShowing());
    }

    @Test
    public void purchaseRecordsOpenTheirDetailAndCustomerService() {
        TestApp.signInAs(SEED_PHONE);
        Activity records = start(ShopCoinRecordActivity.class);
        // The seeded purchase is the list's last row.
        int last = rows(records) - 1;
        View seeded = row(records, last);
        assertEquals("话费5元", text(seeded, R.id.tv_title));
        assertEquals("价格：500金币", text(seeded, R.id.tv_coin));
        assertEquals("时间：2024/04/03", text(seeded, R.id.tv_time));
        assertEquals(View.VISIBLE, seeded.findViewById(R.id.iv_state).getVisibility());
        seeded.performClick();
        Intent intent = next(records);
        // The row passes its whole bill as a Serializable extra; the seeded bill's id is "401101".
        assertEquals("401101", ((ShopCoinBillBeen) intent.getSerializableExtra("bill")).getId());
        Activity detail = open(ShopCoinRecordDetailActivity.class, intent).get();
        assertEquals("已完成", text(detail, R.id.tv_state));
        // The time row shows its value in its own right-hand text view.
        assertEquals("2024/04/03 12:00", ((TextView) detail.findViewById(R.id.cml_time).findViewById(R.id.tv_right_text)).getText().toString());
        click(detail, R.id.iv_server);
        // The customer service icon opens the user home screen for user "10001".
        Intent service = next(detail);
        assertEquals(UserHomeActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("10001", service.getStringExtra("username"));
    }

    @Test
    public void goodsDetailOpensByIdToo() {
        TestApp.signInAs(SEED_PHONE);
        // The detail screen also loads its goods from an "id" extra alone, without coming from the
        // list.
        Activity detail = open(ShopCoinDetailActivity.class, new Intent().putExtra("id", "401001")).get();
        assertEquals("视频会员月卡", text(detail, R.id.tv_title));
        assertEquals("3000金币", text(detail, R.id.tv_coin_value));
    }
}
