/*
 * Robolectric tests that drive WebActivity's JS bridge. WebTesting.call issues a call with a
 * target, an action and JSON data and returns an id. WebTesting.reply reads the answer for that
 * id, whose text starts with success',' or fail',' and is null while pending. Where a call waits
 * on another screen or a system service, the test plays that side through shadows: it delivers
 * activity results, grants permissions, enables GPS or simulates a fix. setUp starts the test app
 * and opens a fresh page before every test.
 */
package com.dortefen.web;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import com.dortefen.mobile.plugin.weblib.R;
import com.dortefen.mobile.plugin.weblib.ui.WebActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.dortefen.web.WebTesting.call;
import static com.dortefen.web.WebTesting.open;
import static com.dortefen.web.WebTesting.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's JS calls: meishi://target/action reaches its plug-in and the reply goes to window.Callback. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private static final String PAGE = "http://127.0.0.1:1/h5/app.html";
    /**
     * A new activity for each test, so queued intents and replies never leak between tests.
     */
    private WebActivity activity;

    @Before
    public void setUp() {
        TestApp.start();
        activity = open(PAGE);
    }

    /**
     * Writes a PNG of the given size, filled with one colour, into dir and returns it. It stands
     * in for the picked or captured photo, and its size is what the replies are checked against.
     */
    private static File picture(File dir, int width, int height) throws IOException {
        File file = File.createTempFile("pic", ".png", dir);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect. The reply still reports jpg
            // data, which means the plugin re-encodes the picture.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void albumRepliesWithThePickedPicture() throws IOException {
        // The returned id is the only link between this call and its later reply.
        String id = call(activity, "photo", "albumForH5", "{}");
        // The album action starts a GET_CONTENT picker for a result. Taking it from the shadow
        // gives the intent that the result must answer.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = picture(activity.getCacheDir(), 40, 30);
        // A file URI lets the plugin read the picture straight from the cache directory.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String reply = reply(activity, id);
        assertTrue(reply, reply.startsWith("success','{"));
        // A 40 by 30 picture is reported as width 40 and height 30.
        assertTrue(reply, reply.contains("\"imageType\":\"jpg\"") && reply.contains("\"width\":40") && reply.contains("\"height\":30"));
        // Base64 of data that begins with the JPEG start marker begins with /9j/, so this checks
        // that the payload really is a JPEG.
        assertTrue(reply, reply.contains("\"imgbase64\":\"/9j/"));
    }

    @Test
    public void albumCancelledRepliesFail102() {
        String id = call(activity, "photo", "albumForH5", "{}");
        // Cancelling the picker answers with a fail reply carrying code -102.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(reply(activity, id), reply(activity, id).startsWith("fail','{\"code\":-102"));
    }

    @Test
    public void albumPictureThatCannotBeReadRepliesFail103() {
        String id = call(activity, "photo", "albumForH5", "{}");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://nowhere/pic/1")));
        String reply = String.valueOf(reply(activity, id));
        assertTrue(reply, reply.startsWith("fail','{\"code\":-103"));
    }

    @Test
    public void cameraRepliesWithTheTakenPhotoAtTheAskedSize() throws IOException {
        // Both permissions are granted up front so the call can go straight to the camera.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registering a fake activity with an IMAGE_CAPTURE filter lets the capture intent
        // resolve.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capturing);

        String id = call(activity, "photo", "takePhoto", "{\"size\":\"100\"}");
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The plugin creates exactly one IMG_ file in the app's pictures directory before it
        // starts the camera, and the camera is expected to write into it.
        File[] photos = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith("IMG_"));
        assertEquals(1, photos.length);
        File shot = picture(activity.getCacheDir(), 64, 48);
        // Moving the test picture onto that file plays the camera saving its photo.
        assertTrue(shot.renameTo(photos[0]));
        // The result carries no data, because the plugin reads the photo from the file it
        // prepared.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        String reply = reply(activity, id);
        // The reply reports the width of 64 from the saved picture.
        assertTrue(reply, reply.contains("\"width\":64") && reply.contains("\"imageType\":\"jpg\""));
        // After replying, the plugin deletes the capture file.
        assertTrue("the camera's file is removed", !photos[0].exists());
    }

    @Test
    public void locationRepliesWithTheFirstFix() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String id = call(activity, "location", "locationDegrees", "{}");
        // No reply exists until the first location fix arrives.
        assertNull(reply(activity, id));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // The reply is posted asynchronously after the fix, so the test polls for it.
        assertTrue(TestApp.waitFor(() -> reply(activity, id) != null));
        // Latitude and longitude are sent as strings, in the form the doubles print as.
        assertEquals("success','{\"latitude\":\"31.25\",\"longitude\":\"121.5\"}", reply(activity, id));
    }

    @Test
    public void locationStateIsOpenOnlyWithGpsAndPermission() {
        String id = call(activity, "location", "getAuthorityState", "{}");
        // Without the permission and with GPS off, the state is "0". It is "1" only after both are
        // in place.
        assertEquals("success','{\"isOpen\":\"0\"}", reply(activity, id));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        id = call(activity, "location", "getAuthorityState", "{}");
        assertEquals("success','{\"isOpen\":\"1\"}", reply(activity, id));
    }

    @Test
    public void locationSettingAsksThePermissionsAndRepliesTheAnswer() {
        String id = call(activity, "location", "openSystemLocationPage", "{}");
        // The call asks for permissions and holds its reply until the answer comes.
        assertNull(reply(activity, id));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // One answer per asked permission. The array lists three and mixes a denial with two
        // grants.
        int[] answers = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(code, asked, answers);
        // With that mix of answers, the reply's result is "0".
        assertEquals("success','{\"result\":\"0\"}", reply(activity, id));
    }

    @Test
    public void screenSettingKeepsTheScreenOnAndBright() {
        // Both options set to "1" turn on the keep-screen-on flag and set full window brightness.
        String id = call(activity, "system", "screenSetting", "{\"keepScreenOn\":\"1\",\"highlight\":\"1\"}");
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(1f, attributes.screenBrightness, 0.001f);
        assertEquals("success','{\"result\":\"1\"}", reply(activity, id));
    }

    @Test
    public void systemInfoRepliesTheDeviceFacts() {
        String id = call(activity, "system", "info", "{}");
        String reply = reply(activity, id);
        // The reply is a JSON object that must carry these three keys with exactly these values.
        assertTrue(reply, reply.startsWith("success','{") && reply.contains("\"clientType\":\"1\"")
                && reply.contains("\"systemVersion\":\"15\"") && reply.contains("\"screenSize\":\"320*470\""));
    }

    @Test
    public void hideBackButtonFollowsThePage() {
        // canGoBack plus two history entries give the back button grounds to show, so only the
        // hide flag decides whether it does.
        activity.mWebConfig.uiConfig.canGoBack = true;
        shadowOf(activity.getWebView()).pushEntryToHistory(PAGE);
        shadowOf(activity.getWebView()).pushEntryToHistory(PAGE + "#2");
        View back = activity.findViewById(R.id.app_common_title_bar_goback_btn);
        call(activity, "app", "hideBackButton", "{\"hide\":false}");
        assertEquals(View.VISIBLE, back.getVisibility());
        String id = call(activity, "app", "hideBackButton", "{\"hide\":true}");
        assertEquals(View.GONE, back.getVisibility());
        // The reply is a success with an empty payload.
        assertEquals("success','", reply(activity, id));
    }

    @Test
    public void scanPageOpensTheScanner() {
        call(activity, "qrcode", "scanPage", "{}");
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // The scanner is started by its custom action, and resolveActivity shows which activity
        // that action reaches.
        assertEquals("mis.intent.action.QRCode", scan.getAction());
        assertEquals("com.dortefen.mobile.plugin.qrcode.display.activity.QRCodeScanActivity",
                activity.getPackageManager().resolveActivity(scan, 0).activityInfo.name);
    }

    @Test
    public void scanResultRepliesTheScannedText() {
        String id = call(activity, "qrcode", "scanResult", "{}");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // scanResult starts the scanner for a result and flags it with ResultCallback.
        assertTrue(scan.intent.getBooleanExtra("ResultCallback", false));
        // The QrResult extra of the result comes back as codeResult.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("QrResult", "ticket-42"));
        assertEquals("success','{\"codeResult\":\"ticket-42\"}", reply(activity, id));
    }

    @Test
    public void shareOpensTheShareSheet() {
        // The thumbnail path is empty, so only the text fields reach the share intent.
        call(activity, "app", "share", "{\"title\":\"活动\",\"url\":\"http://s.example/a\",\"description\":\"快来\",\"thumbPath\":\"\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("活动", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://s.example/a"));
    }

    @Test
    public void unknownActionGoesToTheProtocolRouterWhichFails() {
        String id = call(activity, "calendar", "addEvent", "{\"day\":1}");
        // An unknown target and action falls through to the router, whose fail reply names the
        // missing target/action pair.
        assertEquals("fail','未找到服务: calendar/addEvent", reply(activity, id));
    }

    @Test
    public void callsThatAreNotBridgeCallsAreIgnored() {
        String before = WebTesting.lastLoaded(activity);
        WebTesting.navigate(activity, "meishi://system?identifier=x");
        // Neither address is a valid bridge call. The first has no action path, and the second's
        // data is %7B, which decodes to an unterminated "{".
        WebTesting.navigate(activity, "meishi://system/info?identifier=y&data=%7Bbroken");
        // Since neither was handled as a bridge call, the last loaded URL stays the same.
        assertEquals(before, WebTesting.lastLoaded(activity));
    }
}
