/*
 * Each test starts the test app and registers this instance on the default EventBus, so an
 * EditEvent posted by CommonEditSingleActivity lands in received. edit builds that activity from
 * its title, from and content extras. The save test expects the from value back as the event's
 * code and the typed text as its message, and expects the screen to finish. The empty test expects
 * no event, a toast and a screen that stays open. The video test checks the URL and title handed
 * to the player and the back bar.
 */
package com.tencent.qcloud.tuicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.event.EditEvent;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JzvdStd;

/** Editing one value (CommonEditSingleActivity) and playing a video (CommonVideoActivity). */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {
    /**
     * This stays null until an EditEvent is posted, so a null after the save click means the
     * activity posted nothing.
     */
    private EditEvent received;

    @Subscribe
    public void onEvent(EditEvent event) {
        received = event;
    }

    @Before
    public void setUp() {
        TestApp.start();
        // Without this registration the @Subscribe method is never called, and received would stay
        // null even when the activity posts.
        EventBus.getDefault().register(this);
    }

    private Activity edit(String content) {
        // The "from" extra comes back as the EditEvent's code, as the save test checks with
        // "nickname".
        Intent intent = new Intent().putExtra("title", "修改昵称").putExtra("from", "nickname").putExtra("content", content);
        return Robolectric.buildActivity(CommonEditSingleActivity.class, intent).setup().get();
    }

    @Test
    public void savingSendsTheEditedValueBack() {
        Activity activity = edit("旧名字");
        AppBackBar bar = activity.findViewById(R.id.app_back_bar);
        assertEquals("修改昵称", bar.getTitle().getText().toString());
        ((EditText) activity.findViewById(R.id.et_content)).setText("新名字");
        // tv_bar_end acts as the save action in both tests: with text it posts and finishes, and
        // with an empty value it refuses.
        activity.findViewById(R.id.tv_bar_end).performClick();
        assertEquals("nickname", received.getCode());
        assertEquals("新名字", received.getMsg());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyValueIsRefused() {
        Activity activity = edit("");
        activity.findViewById(R.id.tv_bar_end).performClick();
        // Idling runs pending main-thread work so the toast has been shown before its text is
        // read.
        TestApp.idle();
        assertNull(received);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void videoScreenSetsUpThePlayerWithTheUrlAndTitle() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/v.mp4").putExtra("title", "收藏的视频");
        Activity activity = Robolectric.buildActivity(CommonVideoActivity.class, intent).setup().get();
        JzvdStd player = activity.findViewById(R.id.jz_video);
        // Only the data source handed to the player is compared; nothing is played from this
        // loopback URL on port 1.
        assertEquals("http://127.0.0.1:1/v.mp4", player.jzDataSource.getCurrentUrl().toString());
        assertEquals("收藏的视频", ((AppBackBar) activity.findViewById(R.id.app_back_bar)).getTitle().getText().toString());
    }
}
