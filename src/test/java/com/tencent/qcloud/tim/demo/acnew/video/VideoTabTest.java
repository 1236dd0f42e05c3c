/*
 * Robolectric tests for the video tab of the main screen, driven through the Video helpers and the
 * TestApp backend. Each test starts signed in and then steers the tab by tapping its titles or
 * calling a page's queryData. It checks the pager, the feed rows and the Jzvd player. State is
 * shared through static flags and preferences: DemoApplication.isShowBokeHot, TUIConfig's
 * base-function and video-push modes, and SPAcUtils values. Activity starts are read back from
 * Robolectric's started-activity queue through started(), which consumes the entries it reads.
 */
package com.tencent.qcloud.tim.demo.acnew.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.RebootActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoShortFragment;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.ui.dialog.CommonDialog;
import com.tencent.qcloud.tuicore.ui.dialog.WelcomeDialog;
import com.tencent.qcloud.tuicore.util.SPAcUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** The video tab: its pages and switching, the follow and recommended feeds. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    /**
     * Runs before every test: the test app is started first, then the user is signed in, so the
     * main screen opens as a signed-in user.
     */
    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
    }

    @Test
    public void theTabOpensOnTheContentPageAndTabTwoPlaysTheRecommendedFeedWithAnAdAfterIt() {
        DemoApplication.isShowBokeHot = true;
        FragmentActivity main = Video.mainOnVideoTab();
        Fragment tab = Video.tab(main);
        // The pager has three pages and opens on the middle one, index 1, and that page's title is
        // drawn in a larger text size than tab 0's.
        assertEquals(3, Video.pager(tab).getAdapter().getCount());
        assertEquals(1, Video.pager(tab).getCurrentItem());
        assertTrue(((TextView) tab.getView().findViewById(R.id.tv_tab1)).getTextSize() > ((TextView) tab.getView().findViewById(R.id.tv_tab0)).getTextSize());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.mv_unread_tab2).getVisibility());

        Video.tapTab(tab, R.id.tv_tab2);
        assertEquals(2, Video.pager(tab).getCurrentItem());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.mv_unread_tab2).getVisibility());
        assertFalse(DemoApplication.isShowBokeHot);
        RecyclerView list = Video.list(Video.page(tab, 2));
        List<VideoBeen> items = Video.items(list);
        assertTrue(items.size() > 4);
        // The rows end with an ad: the last item carries getOther() and is drawn in
        // native_ad_container, while the first item has none.
        assertNotNull(items.get(items.size() - 1).getOther());
        assertNull(items.get(0).getOther());
        assertEquals("@" + items.get(0).getUserNick(), ((TextView) Video.row(list, 0).findViewById(R.id.tv_nick_name)).getText().toString());
        // The first row starts playing on its own, so the single current Jzvd instance holds the
        // first item's url.
        assertEquals(items.get(0).getUrl(), Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
        assertEquals(View.VISIBLE, Video.row(list, items.size() - 1).findViewById(R.id.native_ad_container).getVisibility());

        // The start was recorded (a play counted); another main tab stops the video, coming back plays it.
        Video.page(tab, 2).queryData(false, false);
        // Runs what the reload posted on the main looper, so the adapter's list already holds the
        // fresh items.
        TestApp.idle();
        // Compares against the count captured in items before the reload. For example, "5" before
        // becomes "6" after.
        assertEquals(Integer.parseInt(items.get(0).getPlayCnt()) + 1, Integer.parseInt(Video.<VideoBeen>items(list).get(0).getPlayCnt()));
        // commitNow applies the hide synchronously, so CURRENT_JZVD can be checked on the very
        // next line.
        main.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        assertNull(Jzvd.CURRENT_JZVD);
        main.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        assertEquals(items.get(0).getUrl(), Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
    }

    @Test
    public void anEmptyFollowFeedLeadsToTheRecommendedOne() {
        Fragment tab = Video.tab(Video.mainOnVideoTab());
        Video.tapTab(tab, R.id.tv_tab0);
        RecyclerView list = Video.list(Video.page(tab, 0));
        assertTrue(Video.items(list).isEmpty());
        View empty = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyLayout();
        assertEquals("暂无关注用户", ((TextView) empty.findViewById(R.id.tv_empty_name)).getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_empty).getVisibility());
        // The empty layout's button moves the pager to the recommended page, index 2. The idle
        // lets the posted switch run.
        empty.findViewById(R.id.btn_empty).performClick();
        TestApp.idle();
        assertEquals(2, Video.pager(tab).getCurrentItem());
    }

    @Test
    public void aDoubleTapOnTheShownTabReloadsItsList() {
        Fragment tab = Video.tab(Video.mainOnVideoTab());
        Video.tapTab(tab, R.id.tv_tab2);
        RecyclerView list = Video.list(Video.page(tab, 2));
        List<VideoBeen> before = Video.items(list);
        View title = tab.getView().findViewById(R.id.tv_tab2);
        title.performClick();
        title.performClick();
        // Waits 300 ms before checking the list.
        Video.later(300);
        // After the reload the adapter holds a different list object, yet it starts with the same
        // first item.
        assertNotSame(before, Video.items(list));
        assertEquals(before.get(0).getId(), Video.<VideoBeen>items(list).get(0).getId());
    }

    @Test
    public void loadMoreAppendsTheNextPageToTheShownListAndAFailedOneSkipsNoPage() throws Exception {
        Fragment tab = Video.tab(Video.mainOnVideoTab());
        VideoShortFragment feed = Video.page(tab, 2);
        // pageSize is private, so reflection sets it to 2. This must happen before tapTab, so that
        // the first load already asks for two items.
        java.lang.reflect.Field pageSize = VideoShortFragment.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(feed, 2);
        Video.tapTab(tab, R.id.tv_tab2);
        RecyclerView list = Video.list(feed);
        assertEquals(2, Video.items(list).size());
        // A one-element array serves as a counter that the anonymous observer can write to.
        int[] inserted = {0};
        // The observer sees only range insertions. A full notifyDataSetChanged would leave the
        // counter at zero.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        // no backend answers the first load-more
        SPAcUtils.putString(RuntimeEnvironment.getApplication(), ApiConstant.PREF_API_SERVER, "http://127.0.0.1:1/");
        // This three-argument call is the load-more the test exercises. Against the dead address
        // it fails, and the two items already shown stay.
        feed.queryData(false, true, false);
        TestApp.idle();
        assertEquals(2, Video.items(list).size());
        // Resets the server preference before the second load-more.
        SPAcUtils.putString(RuntimeEnvironment.getApplication(), ApiConstant.PREF_API_SERVER, "");
        feed.queryData(false, true, false);
        TestApp.idle();
        // Asks the backend directly for page 2 with the same token and page size. If the failed
        // attempt had consumed a page number, the ids below would not match.
        JsonArray page2 = JsonParser.parseString(TestApp.post("video/shortVideo/queryRandomList", UserInfo.getInstance().getToken(),
                "{\"type\":\"3\",\"pageNo\":\"2\",\"pageSize\":\"2\"}")).getAsJsonObject().getAsJsonArray("data");
        List<VideoBeen> items = Video.items(list);
        // 2 items from page 1 plus 2 appended from page 2 gives 4. They sit at positions 2 and 3,
        // and exactly 2 insertions are reported.
        assertEquals(4, items.size());
        assertEquals(page2.get(0).getAsJsonObject().get("id").getAsString(), items.get(2).getId());
        assertEquals(page2.get(1).getAsJsonObject().get("id").getAsString(), items.get(3).getId());
        assertEquals(2, inserted[0]);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAgreementOnlyTheRecommendedPageShowsAndOtherTabsAskFirst() {
        TUIConfig.setBaseFuncMode(true);
        FragmentActivity main = Robolectric.buildActivity(MainAcActivity.class).setup().get();
        TestApp.idle();
        Fragment tab = Video.tab(main);
        // Only one page is built, and at index 0 it is the recommended feed, already filled with
        // more than four items.
        assertEquals(1, Video.pager(tab).getAdapter().getCount());
        assertTrue(Video.items(Video.list(Video.page(tab, 0))).size() > 4);
        // Tapping another title does not switch pages. Instead it shows the WelcomeDialog.
        Video.tapTab(tab, R.id.tv_tab0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WelcomeDialog);

        // Recommendations turned off: the other tabs offer to turn them back on.
        TUIConfig.setBaseFuncMode(false);
        TUIConfig.setVideoPushState(false);
        // A new main activity is built so the tab is created under the changed flags.
        tab = Video.tab(Robolectric.buildActivity(MainAcActivity.class).setup().get());
        TestApp.idle();
        assertEquals(1, Video.pager(tab).getAdapter().getCount());
        Video.tapTab(tab, R.id.tv_tab1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        // Confirming the dialog turns push on in two places, TUIConfig and the "videoPushState"
        // preference.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(TUIConfig.isOpenVideoPush());
        assertTrue(SPAcUtils.getBoolean(RuntimeEnvironment.getApplication(), "videoPushState", false));
    }

    @Test
    public void thePrivacyLinksOpenTheBackendsPagesAndAgreeingRestartsTheMainScreenOnce() {
        TUIConfig.setBaseFuncMode(true);
        FragmentActivity main = Robolectric.buildActivity(MainAcActivity.class).setup().get();
        TestApp.idle();
        Video.tapTab(Video.tab(main), R.id.tv_tab0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        // The dialog's text carries clickable spans. The first two are clicked, and each starts a
        // WebViewActivity.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        links[1].onClick(content);
        String base = TestApp.server().baseUrl();
        // The urls are compared as a set, so the order in which the links appear does not matter.
        assertEquals(Set.of(base + "h5/yonghuxieyi.html", base + "h5/yinsitiaokuan.html"),
                started(WebViewActivity.class).stream().map(i -> i.getStringExtra("url")).collect(Collectors.toSet()));

        // Agreeing asks for RebootActivity. The test then runs that activity with the intent it
        // was started with.
        dialog.findViewById(R.id.btn_ok).performClick();
        Robolectric.buildActivity(RebootActivity.class, started(RebootActivity.class).get(0)).setup();
        // Advancing the clock by one second lets RebootActivity's delayed step start the main
        // screen again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent again = started(MainAcActivity.class).get(0);
        Fragment tab = Video.tab(Robolectric.buildActivity(MainAcActivity.class, again).setup().get());
        TestApp.idle();
        // The restarted screen has all three pages and opens on index 1, and no second reboot was
        // asked for.
        assertEquals(3, Video.pager(tab).getAdapter().getCount());
        assertEquals(1, Video.pager(tab).getCurrentItem());
        assertTrue(started(RebootActivity.class).isEmpty());
    }

    /** The activities of that class started since the last look (the others are passed over). */
    private static List<Intent> started(Class<?> cls) {
        // Each call drains the whole queue, so intents of other classes are discarded. A later
        // call only sees starts made after this one.
        List<Intent> found = new ArrayList<>();
        // getNextStartedActivity removes the head of the queue and returns null once it is empty,
        // which ends the loop.
        for (Intent next; (next = nextStarted()) != null; ) {
            if (next.getComponent().getClassName().equals(cls.getName())) found.add(next);
        }
        return found;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
