/*
 * Tests the safety centre against the server's records. setUp signs in a user and keeps its phone
 * and username, and account() finds that user's record in the users collection, or null once it is
 * deleted. The main test sets a password with a texted code, then tries to close the account with
 * a wrong and then the right password. Two shorter tests check that an empty closing password and
 * differing new passwords are refused.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import static com.tencent.qcloud.tim.demo.testing.Taps.tap;
import static com.tencent.qcloud.tim.demo.testing.Taps.tapInDialog;
import static com.tencent.qcloud.tim.demo.testing.Taps.typeInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.login.PasswordChangeActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The safety centre: setting the password by a texted code, and closing the account with it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private String user;
    private String phone;

    @Before
    public void setUp() {
        TestApp.start();
        phone = TestApp.signIn();
        user = UserInfo.getInstance().getUsername();
    }

    /**
     * Linear search by username; returning null instead of failing lets the tests assert the
     * account is gone.
     */
    private JsonObject account() {
        for (JsonObject o : TestApp.server().records("users")) {
            if (user.equals(o.get("username").getAsString())) return o;
        }
        return null;
    }

    /**
     * Started intents are queued; MainAcActivity entries left by the sign-in are skipped, and null
     * comes back once the queue is empty.
     */
    private static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent().getClassName().endsWith("MainAcActivity"));
        return intent;
    }

    /**
     * Opens the close-account dialog from its row, types the password into the dialog's field and
     * confirms.
     */
    private static void closeAccount(Activity safety, String password) {
        tap(safety.findViewById(R.id.cml_close_account));
        typeInDialog(password);
        tapInDialog("确定");
    }

    @Test
    public void passwordSetByTextedCodeThenClosesTheAccount() {
        Activity safety = Robolectric.buildActivity(SafetyCenterActivity.class).setup().get();
        tap(safety.findViewById(R.id.cml_change_password));
        Intent opened = nextStarted(safety);
        assertEquals(PasswordChangeActivity.class.getName(), opened.getComponent().getClassName());

        Activity change = Robolectric.buildActivity(PasswordChangeActivity.class, opened).setup().get();
        // The sign-in already texted a code to this phone; it is kept so the wait below can tell
        // when the new code arrives.
        String signInCode = TestApp.server().lastSmsCode(phone);
        tap(change.findViewById(R.id.btn_code));
        // The code request is asynchronous, so this polls until the server's last code for the
        // phone differs from the sign-in one.
        TestApp.waitFor(() -> !signInCode.equals(TestApp.server().lastSmsCode(phone)));
        ((EditText) change.findViewById(R.id.et_code)).setText(TestApp.server().lastSmsCode(phone));
        ((EditText) change.findViewById(R.id.et_password)).setText("s3cret");
        ((EditText) change.findViewById(R.id.et_password_again)).setText("s3cret");
        tap(change.findViewById(R.id.btn_ok));
        assertTrue(TestApp.waitFor(change::isFinishing));
        // The server record holds the password exactly as typed.
        assertEquals("s3cret", account().get("password").getAsString());

        // A wrong password must leave both the record and the screen in place.
        closeAccount(safety, "wrong");
        assertNotNull(account());
        assertFalse(safety.isFinishing());

        closeAccount(safety, "s3cret");
        assertTrue(TestApp.waitFor(safety::isFinishing));
        assertNull(account());
        // Closing the account clears the local token as well as the server record.
        assertEquals("", UserInfo.getInstance().getToken());
        Intent login = nextStarted(safety);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told through the "logout" extra that it was reached by leaving the
        // session.
        assertTrue(login.getBooleanExtra("logout", false));
    }

    @Test
    public void closingWithAnEmptyPasswordIsRefused() {
        Activity safety = Robolectric.buildActivity(SafetyCenterActivity.class).setup().get();
        closeAccount(safety, "");
        assertNotNull(account());
        assertFalse(safety.isFinishing());
    }

    @Test
    public void differingNewPasswordsAreRefused() {
        // Built without an intent, since this check needs only the two password fields.
        Activity change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_password)).setText("one");
        ((EditText) change.findViewById(R.id.et_password_again)).setText("two");
        tap(change.findViewById(R.id.btn_ok));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // A freshly signed-in account has no password field, so its absence shows the refusal came
        // before any request changed the record.
        assertFalse(account().has("password"));
    }
}
