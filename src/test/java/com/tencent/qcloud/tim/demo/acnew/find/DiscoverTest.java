/*
 * Hosts DiscoverFragment in a bare AppCompatActivity, because no app screen opens it, and checks
 * where its rows lead. Once two rows have loaded, the first must open WebViewActivity with the
 * expected title and a url ending in the agreement page. The moments view must then open
 * DynamicAcActivity. Started screens are read from the host's shadow.
 */
package com.tencent.qcloud.tim.demo.acnew.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicAcActivity;
import com.tencent.qcloud.tim.demo.king.ui.DiscoverFragment;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older Discover tab, which nothing opens, from its own start in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void navigationRowsOpenTheirPageAndTheMomentsRowMyMoments() {
        TestApp.start();
        TestApp.signIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before the lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment()).commitNow();
        RecyclerView rows = host.findViewById(R.id.rv);
        // The check waits until the row list has loaded two rows before any row is clicked.
        assertTrue(TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 2));

        FindTesting.row(rows, 0).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("h5/yonghuxieyi.html"));

        host.findViewById(R.id.discover).performClick();
        assertEquals(DynamicAcActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
