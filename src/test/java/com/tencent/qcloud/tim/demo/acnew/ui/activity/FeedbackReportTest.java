/*
 * Fills in the feedback and report screens and checks the record each submission leaves in the
 * server's feedback collection. type() writes the content and phone fields. The picture helpers
 * grant storage and camera permissions, answer the pick intent with a small file from the cache
 * directory, and then either idle until the upload ends or leave it running. assertSubmitRefused
 * compares the latest toast, the finishing state and a record count taken before the screen was
 * built.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Feedback (from the My tab) and report (from a video or a user): what reaches common/feedback/add. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackReportTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();

    }

    /**
     * et_content is a container, and the text goes into its first child, the EditText.
     */
    private static void type(Activity activity, String content, String phone) {
        ((EditText) ((ViewGroup) activity.findViewById(R.id.et_content)).getChildAt(0)).setText(content);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
    }

    private static List<JsonObject> feedback() {
        return TestApp.server().records("feedback");
    }

    /** Taps the picture, lets the picker answer with an image file and waits for its upload. */
    private static void pickPicture(Activity activity) throws Exception {
        // Idling runs the pending upload to its end before the caller goes on.
        startPicturePick(activity);
        TestApp.idle();
    }

    /** As pickPicture, but the upload is left running. */
    private static void startPicturePick(Activity activity) throws Exception {
        // Granted before the tap so it leads to the picker rather than to a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Empties the started-activity queue so the next entry read is the picker this tap starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens started before this one
        }
        activity.findViewById(R.id.iv_img).performClick();
        // Idling lets the tap's posted work start the picker before the queue is read.
        TestApp.idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A short file is enough here; the tests check only the URL the upload gets, not the
            // picture's content.
            out.write(new byte[]{(byte) 137, 80, 78, 71});
        }
        // Answers the pick as a system picker would, with the file's URI as the result data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void feedbackSendsCategoryTextUploadedPictureAndPhone() throws Exception {
        Activity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The second category is sent as cause "2", asserted below.
        activity.findViewById(R.id.tv_type2).performClick();
        TestApp.idle();
        pickPicture(activity);
        type(activity, "希望增加夜间模式", "13800138000");
        activity.findViewById(R.id.btn_ok).performClick();

        assertTrue(TestApp.waitFor(activity::isFinishing));
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
        // The newest record is the last one in the collection.
        JsonObject sent = feedback().get(feedback().size() - 1);
        // cause carries the chosen category, and type "1" marks a feedback, against type "3" for
        // the video report further down.
        assertEquals("2", sent.get("cause").getAsString());
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("希望增加夜间模式", sent.get("content").getAsString());
        assertEquals("13800138000", sent.get("phone").getAsString());
        // The picture is sent as the URL the server gave the upload, under its files path.
        assertTrue(sent.get("picture1").getAsString().startsWith(TestApp.server().baseUrl() + "files/"));
    }

    /**
     * Submits, then checks that the toast says why, the screen stays and nothing reached the
     * server.
     */
    private void assertSubmitRefused(Activity activity, String toast, int feedbackBefore) {
        // Idling first means any asynchronous send would already show in the record count.
        activity.findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(feedbackBefore, feedback().size());
    }

    @Test
    public void feedbackWaitsForThePictureStillUploading() throws Exception {
        // Counted before the screen exists, so any record the screen adds changes this number.
        int before = feedback().size();
        Activity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        startPicturePick(activity);
        type(activity, "图片里是报错", "");
        // The upload was left running, so the first submit is refused with the still-uploading
        // toast and nothing is sent.
        assertSubmitRefused(activity, "图片上传中，请稍候", before);

        // Submitted again; waitFor keeps the app running until the screen finishes, and the record
        // then holds the uploaded picture's URL.
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(TestApp.waitFor(activity::isFinishing));
        assertTrue(feedback().get(feedback().size() - 1).get("picture1").getAsString().startsWith(TestApp.server().baseUrl() + "files/"));
    }

    @Test
    public void feedbackWithoutTextIsRefused() {
        int before = feedback().size();
        Activity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(activity, "", "13800138000");
        assertSubmitRefused(activity, "请输入内容", before);
    }

    @Test
    public void reportOfAVideoSendsTheOtherReasonAsCode255WithItsTarget() {
        // "id" is the reported target and "fromType" 3 its kind; they reach the record as refId
        // and type.
        Intent intent = new Intent().putExtra("id", "400001").putExtra("fromType", 3);
        Activity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // tv_type7 is the free-text reason, which is sent as cause "255" rather than 7.
        activity.findViewById(R.id.tv_type7).performClick();
        TestApp.idle();
        type(activity, "标题党", "");
        activity.findViewById(R.id.btn_ok).performClick();

        assertTrue(TestApp.waitFor(activity::isFinishing));
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
        JsonObject sent = feedback().get(feedback().size() - 1);
        assertEquals("255", sent.get("cause").getAsString());
        assertEquals("3", sent.get("type").getAsString());
        assertEquals("400001", sent.get("refId").getAsString());
        // No picture was picked, so picture1 is sent as an empty string.
        assertEquals("", sent.get("picture1").getAsString());
    }
}
