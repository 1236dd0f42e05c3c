/*
 * Each test starts the test app and builds a LoginActivity to host the dialogs. The consent test
 * shows that the OK button of WelcomeDialog leaves base-function mode and stores app_agree. It
 * then forces base mode back on and reruns Application.onCreate to show the stored consent is
 * applied again. The camera test checks the prompt text, and that the callback runs only after the
 * permission is granted and OK is clicked. The report test sends a location report and then reads
 * it back through two JsonCallback queries. The QR test decodes the shown bitmap with ZXing, then
 * saves the card and expects a file in the album folder.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.been.PersonInfoList;
import com.tencent.qcloud.tuicore.been.ThirdShareWrap;
import com.tencent.qcloud.tuicore.contstant.FileConstant;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.SPAcUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Privacy consent, permission pre-prompts and their reports, the QR card. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        TestApp.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void consentLeavesBaseModeAndIsRestoredOnTheNextStart() {
        // This precondition makes the later false result come from the OK click and not from the
        // start-up state.
        assertTrue(TUIConfig.isBaseFuncMode());
        WelcomeDialog dialog = new WelcomeDialog(activity, "个人信息保护指引");
        dialog.show();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(TUIConfig.isBaseFuncMode());
        assertTrue(SPAcUtils.getBoolean(activity, "app_agree", false));

        // Base mode is forced back on before onCreate, so only the persisted app_agree flag can
        // turn it off again.
        TUIConfig.setBaseFuncMode(true);
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(TUIConfig.isBaseFuncMode());
    }

    @Test
    public void cameraPromptListsThePermissionThenAsksTheSystem() {
        AtomicBoolean granted = new AtomicBoolean();
        PermissionMgr.showCamera(activity, () -> granted.set(true));
        TestApp.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = TestApp.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(PermissionMgr.ALERT_TITLE_CAMERA));
        assertTrue(shown.contains(PermissionMgr.ALERT_DESCRIPTION_CAMERA));
        // The callback must not run while only the pre-prompt is showing.
        assertFalse(granted.get());

        // The camera permission is granted through the shadow before OK is clicked, so the
        // permission check after the click finds it granted and the callback runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        dialog.findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
        assertTrue(granted.get());
    }

    @Test
    public void reportsReachTheServerAndComeBack() {
        TestApp.signIn();
        PermissionMgr.reportLocate();
        // Idling lets the location report complete before the queries, so the count read back
        // below includes it.
        TestApp.idle();
        AtomicReference<PersonInfoList> info = new AtomicReference<>();
        PermissionMgr.queryPersonInfoList(new JsonCallback<ResponseBean<PersonInfoList>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ResponseBean<PersonInfoList>> response) {
                info.set(response.body().getData());
            }
        });
        AtomicReference<ThirdShareWrap> share = new AtomicReference<>();
        PermissionMgr.thirdShareInfo(new JsonCallback<ResponseBean<ThirdShareWrap>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ResponseBean<ThirdShareWrap>> response) {
                share.set(response.body().getData());
            }
        });
        // Both callbacks are delivered on the main looper. Without idling, the AtomicReferences
        // are still null when the checks run.
        TestApp.idle();
        // The single reportLocate call above is expected to show up as a count of 1.
        assertEquals(1, info.get().getLocationNum());
        assertEquals("第三方信息共享清单", share.get().getRecord().getTitle());
    }

    @Test
    public void qrCardShowsTheCodeAndSavesTheCard() throws Exception {
        QrDialog dialog = new QrDialog(activity, "user1", "小明", null, 0);
        dialog.show();
        TestApp.idle();
        // The name and the label come out on separate lines, because texts joins the dialog's
        // texts with newlines.
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("小明\n好友"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qr_iv)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with ARGB ints, using the width as the stride,
        // which is the layout RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // Only the prefix of the decoded text is checked, so the rest of the encoded content can
        // change without breaking the test.
        assertTrue(text, text.startsWith("bokeim"));

        dialog.findViewById(R.id.save_btn).performClick();
        TestApp.idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The album folder must hold at least one file. If the folder is missing, list() returns
        // null and the test fails with a NullPointerException.
        assertTrue(new File(FileConstant.getImgPathAlbum()).list().length > 0);
        assertFalse(dialog.isShowing());
    }
}
