/*
 * Signs in, opens the old profile screen and checks that it shows the nickname and verification
 * state from the IM profile. It then edits the nickname through the selection screen and reads the
 * profile again to check the change. profile() is called once before the edit and once after, so
 * the test can compare the fields the edit should and should not touch.
 */
package com.tencent.qcloud.tim.demo.king;

import static com.tencent.qcloud.tim.demo.testing.TestApp.texts;
import static com.tencent.qcloud.tim.demo.testing.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.king.ui.InfoActivity;
import com.tencent.qcloud.tim.demo.profile.SelectionActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuikit.ImSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void oldProfileScreenShowsTheImProfileAndChangesTheNickname() {
        TestApp.start();
        TestApp.signIn();
        V2TIMUserFullInfo before = profile();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        View nickname = info.findViewById(R.id.nike_name);
        // The profile loads asynchronously, so the test polls until the nickname row's text
        // includes the nickname read from the SDK.
        assertTrue(waitFor(() -> texts(nickname).contains(before.getNickName())));
        assertTrue(texts(info.findViewById(R.id.verified)).contains("未实名"));

        nickname.performClick();
        // The click only queues a start intent; ImSteps.nextStarted turns that intent into the
        // running SelectionActivity so its views can be used.
        SelectionActivity edit = ImSteps.nextStarted(SelectionActivity.class);
        ((EditText) edit.findViewById(R.id.et_content)).setText("新名字");
        edit.findViewById(R.id.btn_confirm).performClick();

        V2TIMUserFullInfo after = profile();
        assertEquals("新名字", after.getNickName());
        // Writing the nickname must leave the add-friend permission as it was.
        assertEquals(before.getAllowType(), after.getAllowType());
        // Birthday 0 is the new user's value; after the edit it is still 0, so the nickname write
        // sends no birthday.
        assertEquals("a new user has no birthday", 0, before.getBirthday());
        assertEquals("none is written for it", 0, after.getBirthday());
        assertTrue(texts(nickname).contains("新名字"));
    }

    /**
     * Turns the callback-based getUsersInfo into a blocking call. It asks for a one-element list
     * holding the logged-in user and returns element 0.
     */
    private static V2TIMUserFullInfo profile() {
        List<String> me = Collections.singletonList(V2TIMManager.getInstance().getLoginUser());
        return ImSteps.<List<V2TIMUserFullInfo>>await(cb -> V2TIMManager.getInstance().getUsersInfo(me, cb)).get(0);
    }
}
