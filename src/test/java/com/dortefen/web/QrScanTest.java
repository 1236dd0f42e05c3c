/*
 * Robolectric tests for the scanner that a page opens. scan() opens a page, makes the scanPage
 * bridge call and builds the started QRCodeScanActivity. It then answers that activity's picture
 * picker with a PNG of a freshly encoded QR code and waits for the scanner to finish. Each test
 * then reads the next activity the scanner started for the decoded text. A web address opens
 * WebActivity with a SimpleConfig that holds the same URL, and any other text goes to
 * CodeResultActivity unchanged.
 */
package com.dortefen.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dortefen.mobile.plugin.qrcode.display.activity.CodeResultActivity;
import com.dortefen.mobile.plugin.qrcode.display.activity.QRCodeScanActivity;
import com.dortefen.mobile.plugin.weblib.ui.WebActivity;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.SimpleConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static com.dortefen.web.WebTesting.call;
import static com.dortefen.web.WebTesting.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner a page opens reads the code from a picked picture; the QR helpers route its text. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /** Opens the scanner from a page's scanPage call and feeds it a picture of a QR code. */
    private static QRCodeScanActivity scan(String text) throws Exception {
        WebActivity page = open("http://127.0.0.1:1/h5/app.html");
        call(page, "qrcode", "scanPage", "{}");
        Intent started = shadowOf(page).getNextStartedActivity();
        // setup() runs the scanner through create, start and resume. During these it starts the
        // picture picker that is read below.
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, started).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // The UTF-8 hint lets non-ASCII text, as in the second test, encode and decode intact.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // Turns the 240 by 240 matrix into pixels, black where a bit is set and white elsewhere.
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = File.createTempFile("code", ".png", scanner.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI becomes the picked picture that the scanner decodes.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Decoding finishes asynchronously. The scanner finishing marks that it has acted on the
        // result, and a timeout fails the test.
        assertTrue(TestApp.waitFor(scanner::isFinishing));
        return scanner;
    }

    @Test
    public void scannedWebAddressOpensInTheWebScreen() throws Exception {
        QRCodeScanActivity scanner = scan("https://event.example/sign?day=3");
        Intent web = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives its configuration as a parcelable under the webConfig key.
        DefaultConfig config = web.getParcelableExtra("webConfig");
        assertTrue(config instanceof SimpleConfig);
        assertEquals("https://event.example/sign?day=3", config.url);
    }

    @Test
    public void scannedTextIsShownAsIs() throws Exception {
        QRCodeScanActivity scanner = scan("  会议室 A-301 ");
        Intent shown = shadowOf(scanner).getNextStartedActivity();
        assertEquals(CodeResultActivity.class.getName(), shown.getComponent().getClassName());
        // The text is passed on exactly as scanned, with its leading and trailing spaces.
        assertEquals("  会议室 A-301 ", shown.getStringExtra("scan_result"));
    }
}
