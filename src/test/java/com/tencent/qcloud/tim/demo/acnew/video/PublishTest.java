/*
 * Walks one publish from an empty form to the user's own video list. Clicking OK first with no
 * about text and then with no video hits the form's two checks in that order. A small file with a
 * registered frame then goes through the content picker, followed by the city dialog and the group
 * picker, each answered through clickOnItem or receiveResult. After the post is confirmed, a
 * VideoListActivity for the signed-in user reads the stored video back and checks its about text,
 * group id and uploaded addresses.
 */
package com.tencent.qcloud.tim.demo.acnew.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.PublishVideoActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoListActivity;
import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.GroupListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Publishing a video: the checks, picking a video, the uploads, city and group, the post. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Test
    public void aPickedVideoIsUploadedWithItsCoverAndPublishedWithCityAndGroup() throws Exception {
        TestApp.start();
        TestApp.signIn();
        // Granting these on the shadow application makes permission checks for them succeed, so
        // the flow never stops at a runtime request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity publish = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        TestApp.idle();

        publish.findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
        assertEquals("请输入简介", ShadowToast.getTextOfLatestToast());
        // The about input is the first child of the et_content container, not the container
        // itself, so the text goes into getChildAt(0).
        EditText about = (EditText) ((ViewGroup) publish.findViewById(R.id.et_content)).getChildAt(0);
        about.setText("傍晚的江边");
        publish.findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
        assertEquals("请上传视频", ShadowToast.getTextOfLatestToast());

        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The file only has to exist at this path; its cover frame comes from addFrame below,
            // which registers a 90 by 160 bitmap for the path at time 1.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        publish.findViewById(R.id.rl_add_video).performClick();
        TestApp.idle();
        // startedForResult drains every intent started for a result and keeps the last whose
        // action is ACTION_GET_CONTENT, since this intent names no component class.
        ShadowActivity.IntentForResult picker = Video.startedForResult(publish, Intent.ACTION_GET_CONTENT);
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        TestApp.idle();
        assertEquals(View.GONE, publish.findViewById(R.id.progress).getVisibility());
        // These two checks are the test's sign that both uploads ended: the progress view is GONE
        // and the cover is drawn at full alpha, 255.
        assertEquals(255, ((ImageView) publish.findViewById(R.id.iv_cover)).getImageAlpha());

        CommonMenuLayout city = publish.findViewById(R.id.cml_city);
        city.performClick();
        // The two item clicks pick the first entry of two successive dialogs, and each click
        // fetches the latest alert dialog afresh.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("北京市", city.getTvRightText().getText().toString());

        TestApp.idle();
        publish.findViewById(R.id.cml_group).performClick();
        ShadowActivity.IntentForResult groups = Video.startedForResult(publish, GroupListActivity.class.getName());
        ContactItemBean group = new ContactItemBean();
        group.setId("200001");
        group.setRemark("摄影爱好者");
        // The group comes back as a ContactItemBean under the extra "data"; the row shows its
        // remark, while the id 200001 is what the post carries, as the list check at the end
        // confirms.
        shadowOf(publish).receiveResult(groups.intent, Activity.RESULT_OK, new Intent().putExtra("data", group));
        assertEquals("摄影爱好者", ((CommonMenuLayout) publish.findViewById(R.id.cml_group)).getTvRightText().getText().toString());

        TestApp.idle();
        publish.findViewById(R.id.btn_ok).performClick();
        Taps.confirmDialog();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // isFinishing shows the screen closed itself after the post succeeded.
        assertTrue(publish.isFinishing());

        Intent mine = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("username", UserInfo.getInstance().getUsername()).putExtra("from", "from_user_video_my");
        Activity list = Robolectric.buildActivity(VideoListActivity.class, mine).setup().get();
        TestApp.idle();
        List<VideoBeen> videos = Video.items(Video.list(list));
        assertEquals(1, videos.size());
        assertEquals("傍晚的江边", videos.get(0).getAbout());
        assertEquals("200001", videos.get(0).getLinkGroupId());
        // Cover and url are checked by shape only: the stored cover is an http address and the
        // video address ends in .mp4.
        assertTrue(videos.get(0).getCover().startsWith("http"));
        assertTrue(videos.get(0).getUrl().endsWith(".mp4"));
    }
}
