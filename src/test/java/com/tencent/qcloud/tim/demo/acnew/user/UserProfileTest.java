/*
 * Tests profile editing on UserInfoActivity and what follows from it: the values kept in UserInfo,
 * the IM user profile read back through V2TIMManager, the per-item personal data screens, and the
 * avatar path from picked picture through crop to upload. Each test starts from a fresh sign-in.
 * saveProfile gives a known saved state that later steps compare against.
 */
package com.tencent.qcloud.tim.demo.acnew.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.soundcloud.android.crop.Crop;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.PersonalInfoActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.PersonalInfoListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserInfoActivity;
import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.EditEvent;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuikit.ImSteps;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;

/** Editing one's profile, and the list of personal data collected that follows from it. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
    }

    /**
     * ImSteps.await turns the SDK callback into a returned value. The list asked for holds one
     * username, so its first entry is the signed-in user.
     */
    private static V2TIMUserFullInfo imProfile() {
        List<String> me = Collections.singletonList(UserInfo.getInstance().getUsername());
        return ImSteps.<List<V2TIMUserFullInfo>>await(cb -> V2TIMManager.getInstance().getUsersInfo(me, cb)).get(0);
    }

    /** Nickname, sex (first choice 男 = "1") and signature are saved, on the server and in IM. */
    private void saveProfile(String nickname) {
        Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The sex row opens a choice dialog, and picking "男" is expected to be kept as "1".
        activity.findViewById(R.id.cml_sex).performClick();
        Taps.tapInDialog("男"); // the tap lets the main thread run: a bound view takes the next click only then
        // The nickname reaches the screen as an EditEvent rather than through a field.
        EventBus.getDefault().post(new EditEvent("nickname", nickname));
        ((EditText) activity.findViewById(R.id.et_signature)).setText("签名一");
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(TestApp.waitFor(activity::isFinishing));
    }

    @Test
    public void savedProfileIsKeptAndReachesTheImProfile() {
        saveProfile("新昵称");
        UserInfo user = UserInfo.getInstance();
        assertEquals("新昵称", user.getNickname());
        assertEquals("1", user.getSex());
        assertEquals("签名一", user.getSignature());
        V2TIMUserFullInfo im = imProfile();
        assertEquals("新昵称", im.getNickName());
        // The IM profile holds gender as an int, so the kept string "1" appears there as 1.
        assertEquals(1, im.getGender());
        assertEquals("签名一", im.getSelfSignature());
    }

    @Test
    public void aSaveTheServerNeverGetsLeavesTheKeptProfileAsItWas() {
        // This first save succeeds, leaving "旧昵称" and "签名一" as the kept values that the failed
        // save must not touch.
        saveProfile("旧昵称");
        // Written before the next activity is built, this points the API server at loopback port
        // 1, so the save request does not reach the server.
        SPAcUtils.putString(RuntimeEnvironment.getApplication(), ApiConstant.PREF_API_SERVER, "http://127.0.0.1:1/");
        Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EventBus.getDefault().post(new EditEvent("nickname", "没存上"));
        ((EditText) activity.findViewById(R.id.et_signature)).setText("签名二");
        activity.findViewById(R.id.btn_save).performClick();
        TestApp.idle();
        // With the save failed, the screen stays open and neither the nickname nor the signature
        // in UserInfo changes.
        assertFalse(activity.isFinishing());
        assertEquals("旧昵称", UserInfo.getInstance().getNickname());
        assertEquals("签名一", UserInfo.getInstance().getSignature());
    }

    @Test
    public void personalDataListOpensEachItemWithItsCountAndAnItemWithoutTheListCloses() {
        saveProfile("改过一次");
        ActivityController<PersonalInfoListActivity> listController = Robolectric.buildActivity(PersonalInfoListActivity.class).setup();
        Activity list = listController.get();
        TestApp.idle();
        list.findViewById(R.id.cml_name).performClick();
        // The name row opens the detail screen. Its intent is kept so it can be replayed after the
        // list is gone.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        Activity item = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().get();
        assertEquals("「名字」使用情况", ((TextView) item.findViewById(R.id.titleView)).getText().toString());
        assertEquals("改过一次", ((TextView) item.findViewById(R.id.contentView)).getText().toString());
        // The one save in this test counts as one use, shown as "1次".
        assertEquals("1次", ((TextView) item.findViewById(R.id.useTimeView)).getText().toString());

        // Brought back after the list has gone, the item has nothing to show and closes.
        listController.destroy();
        assertTrue(Robolectric.buildActivity(PersonalInfoActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void pickedPictureIsCroppedThenUploadedOnSave() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 4 by 4 PNG written to the cache dir serves as the picked picture.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeding the result straight to onActivityResult, with request code 0x1001 and the file
        // Uri, makes the activity start the crop screen.
        activity.onActivityResult(0x1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        // The crop screen writes where it was told and answers with that Uri.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picked.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The crop result carries the same output Uri, and the cropped file is uploaded only when
        // save is tapped.
        activity.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(TestApp.waitFor(activity::isFinishing));
        String avatar = UserInfo.getInstance().getAvatar();
        // The kept avatar is a URL under the server's files/ path, and the IM face URL must match
        // it exactly.
        assertTrue(avatar, avatar.startsWith(TestApp.server().baseUrl() + "files/"));
        assertEquals(avatar, imProfile().getFaceUrl());
    }
}
