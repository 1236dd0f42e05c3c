/*
 * Checks two screens. The about page shows a version at once and a title and body that load from
 * the server and change as the user-agreement and statement rows are tapped. The API server screen
 * edits the backend address. Saving an address rewrites both ApiConstant's base and
 * AppConstant.NetConfig.IP, and saving an empty one puts both back to the server TestApp started.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import static com.tencent.qcloud.tim.demo.testing.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.request.AppConstant;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about page (texts from the old request layer) and the backend address set by hand. */
@RunWith(RobolectricTestRunner.class)
public class AboutServerTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndTheTextOfEachRow() {
        // The version text is set as the page builds, while title and content arrive later from
        // the server, hence the waits that follow.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("博客 v1.0.0", text(about, R.id.tv_version));
        assertTrue(TestApp.waitFor(() -> "关于我们".equals(text(about, R.id.tv_title))));
        assertEquals("一个分享短视频、动态和聊天的社区。", text(about, R.id.tv_content).trim());

        // Each row reloads the same title and content views, so every tap is followed by a wait on
        // the title it should bring.
        tap(about.findViewById(R.id.cml_user_agreement));
        assertTrue(TestApp.waitFor(() -> "用户协议".equals(text(about, R.id.tv_title))));
        tap(about.findViewById(R.id.cml_statement));
        assertTrue(TestApp.waitFor(() -> "声明".equals(text(about, R.id.tv_title))));
        assertEquals("用户发布的内容仅代表其个人观点。", text(about, R.id.tv_content).trim());
    }

    /**
     * Builds a fresh screen each call; a saved address finishes the screen, which the assert
     * checks.
     */
    private static void saveAddress(String address) {
        Activity screen = Robolectric.buildActivity(ApiServerActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_api)).setText(address);
        tap(screen.findViewById(R.id.btn_ok));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addressSetByHandPointsBothRequestLayersThereUntilCleared() {
        String server = TestApp.server().baseUrl();
        Activity screen = Robolectric.buildActivity(ApiServerActivity.class).setup().get();
        // The field opens showing the address currently in use.
        assertEquals(server, ((EditText) screen.findViewById(R.id.et_api)).getText().toString());

        saveAddress("http://127.0.0.1:1");
        // The two layers keep one address in different forms: ApiConstant adds a trailing slash
        // and NetConfig.IP keeps it as typed, e.g. an address typed without a slash reads back
        // with one only in ApiConstant.
        assertEquals("http://127.0.0.1:1/", ApiConstant.getApi());
        assertEquals("http://127.0.0.1:1", AppConstant.NetConfig.IP);

        // An empty entry drops the override; both layers return to the server's base URL, which
        // ends in a slash, so IP plus "/" equals it.
        saveAddress("");
        assertEquals(server, ApiConstant.getApi());
        assertEquals(server, AppConstant.NetConfig.IP + "/");
    }
}
