/*
 * Starts TestApp without signing in and checks that two screens open on their own.
 * GroupListNewActivity must show "群聊" somewhere in its window, and LikeListFragment must create a
 * view once it is added to a plain AppCompatActivity host.
 */
package com.tencent.qcloud.tim.demo.acnew.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.GroupListNewActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.LikeListFragment;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group list and likes pages that nothing opens come up from their own start. */
@RunWith(RobolectricTestRunner.class)
public class UserPlaceholdersTest {

    @Test
    public void groupListAndLikesPagesOpen() {
        TestApp.start();
        GroupListNewActivity groups = Robolectric.buildActivity(GroupListNewActivity.class).setup().get();
        assertTrue(TestApp.texts(groups.getWindow().getDecorView()).contains("群聊"));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The host is given the app theme before the fragment goes in, so the fragment's views
        // inflate under that theme.
        host.setTheme(R.style.AppTheme);
        LikeListFragment likes = new LikeListFragment();
        // commitNow runs the transaction at once, so the fragment's view exists for the next
        // assert.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, likes).commitNow();
        assertNotNull(likes.getView());
    }
}
