package com.tencent.qcloud.tim.demo.acnew.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoShortActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoMainFragment;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoShortFragment;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * For the video area's tests: the main screen on its video tab (privacy agreed, recommendations
 * on), its pages and lists, and a video added for the signed-in user straight through the
 * stand-in server.
 */
final class Video {
    private Video() {
    }

    static FragmentActivity mainOnVideoTab() {
        TUIConfig.setBaseFuncMode(false);
        TUIConfig.setVideoPushState(true);
        FragmentActivity main = Robolectric.buildActivity(MainAcActivity.class).setup().get();
        TestApp.idle();
        return main;
    }

    static VideoMainFragment tab(FragmentActivity main) {
        return (VideoMainFragment) main.getSupportFragmentManager().findFragmentByTag("tab" + MainAcActivity.TAB_VIDEO);
    }

    static ViewPager pager(Fragment tab) {
        return tab.getView().findViewById(R.id.viewpager);
    }

    static VideoShortFragment page(Fragment tab, int index) {
        return (VideoShortFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager(tab).getAdapter()).getItem(index);
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> items(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The row at position, laid out (the list is scrolled to it first). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1900);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " is not laid out");
        return holder.itemView;
    }

    /** Taps a tab title (single taps are told apart from double taps after 200 ms). */
    static void tapTab(Fragment tab, int id) {
        tab.getView().findViewById(id).performClick();
        later(300);
    }

    /** Lets time pass on the main looper (delayed tasks and animations), then lets calls land. */
    static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        TestApp.idle();
    }

    /** The last activity started for a result from activity whose class is className (or action, when it has no class). */
    static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(Activity activity, String className) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next, found = null;
        while ((next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult()) != null) {
            String name = next.intent.getComponent() != null ? next.intent.getComponent().getClassName() : next.intent.getAction();
            if (className.equals(name)) found = next;
        }
        if (found == null) throw new AssertionError(className + " was not started for a result");
        return found;
    }

    /** The video pager on one video, as a chat message or a collection opens it. */
    static FragmentActivity oneVideo(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoShortActivity.class).putExtra("type", 6).putExtra("videoId", videoId);
        FragmentActivity pager = Robolectric.buildActivity(VideoShortActivity.class, intent).setup().get();
        TestApp.idle();
        return pager;
    }

    /** Adds an approved video of the signed-in user with that about text. */
    static void addVideo(String about) {
        TestApp.post("video/shortVideo/add", UserInfo.getInstance().getToken(), "{\"about\":\"" + about + "\",\"url\":\"" + ApiConstant.getApi() + "files/none.mp4\",\"cover\":\"\",\"top\":\"false\"}");
    }
}
