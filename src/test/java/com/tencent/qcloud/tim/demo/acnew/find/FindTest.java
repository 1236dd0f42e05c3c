/*
 * Tests the Find tab of the main screen after sign-in. setUp opens MainAcActivity, selects the
 * tab, finds its fragment by tag, and waits until the list holds four rows; both tests share these
 * fields. One test checks the row types, the section headers, the ad row, the paid badge and a row
 * opening its album. The other binds both banner items by hand and then clicks the three menu
 * icons. In both tests the started screen is read from the main activity's shadow.
 */
package com.tencent.qcloud.tim.demo.acnew.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareCenterActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin.ShopCoinListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.FindAdapter;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.FindBeen;
import com.tencent.qcloud.tuicore.web.ui.AcWebActivity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The Find tab of the main screen: a banner (topic 1: a web page, an album) and the list
 * (topic 2) in sections, with the stand-in's feed ad as a row of type "5" where the section
 * changes.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    private MainAcActivity main;
    private View tab;
    private FindAdapter adapter;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
        main = Robolectric.buildActivity(MainAcActivity.class).setup().get();
        main.findViewById(R.id.tab_find).performClick();
        TestApp.idle();
        // The tab's fragment is found by the tag "tab" plus the tab index.
        tab = main.getSupportFragmentManager().findFragmentByTag("tab" + MainAcActivity.TAB_FIND).getView();
        list = tab.findViewById(R.id.recycler_view);
        adapter = (FindAdapter) list.getAdapter();
        // Four rows are expected: two of type "2", the ad row and one of type "3".
        assertTrue(TestApp.waitFor(() -> adapter.getData().size() == 4));
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theListShowsSectionsTheAdAndThePaidBadgeAndARowOpensItsAlbum() {
        List<String> types = new ArrayList<>();
        for (FindBeen bean : adapter.getData()) types.add(bean.getType());
        assertEquals(List.of("2", "2", "5", "3"), types);
        assertEquals("热门专辑", FindTesting.text(list, 0, R.id.tv_list_name));
        // The header of row 1 is hidden because it continues the section that row 0 opened.
        assertEquals(View.GONE, FindTesting.row(list, 1).findViewById(R.id.rl_top).getVisibility());
        // The ad row's container must hold exactly one child view.
        assertEquals(1, ((FrameLayout) FindTesting.row(list, 2).findViewById(R.id.ad_container)).getChildCount());
        assertEquals("精选文章", FindTesting.text(list, 3, R.id.tv_list_name));
        CharSequence paid = ((TextView) FindTesting.row(list, 1).findViewById(R.id.tv_title)).getText();
        // The paid badge must be exactly one ImageSpan within the title text.
        assertEquals(1, ((Spanned) paid).getSpans(0, paid.length(), ImageSpan.class).length);

        FindTesting.row(list, 0).performClick();
        Intent album = started();
        // The album screen's class is matched by name suffix.
        assertTrue(album.getComponent().getClassName().endsWith("XmlyAlbumDetailActivity"));
        assertEquals("52602287", album.getStringExtra("album_id"));
    }

    /** The screen a menu icon opens (the icons drop a click that follows another at once). */
    private String clickMenu(int id) {
        TestApp.idle();
        tab.findViewById(id).performClick();
        // Returns the class name of the screen the click started. If nothing was started,
        // started() returns null and this line throws.
        return started().getComponent().getClassName();
    }

    @Test
    public void bannerAndMenuOpenTheirScreens() {
        Banner banner = tab.findViewById(R.id.banner);
        BannerAdapter bannerAdapter = banner.getAdapter();
        assertTrue(TestApp.waitFor(() -> bannerAdapter.getRealCount() == 2));
        List<String> opened = new ArrayList<>();
        // Positions 1 and 2 are bound by hand onto new holders, so each click acts on that item
        // whatever page the banner is showing.
        for (int position = 1; position <= 2; position++) {
            RecyclerView.ViewHolder holder = bannerAdapter.onCreateViewHolder(banner, 0);
            bannerAdapter.onBindViewHolder(holder, position);
            holder.itemView.performClick();
            Intent intent = started();
            // Position 1 is the web item, read through its url extra, and position 2 is the album
            // item, read through album_id.
            opened.add(intent.getComponent().getClassName() + " " + intent.getExtras().get(position == 1 ? AcWebActivity.WEBVIEW_URL : "album_id"));
        }
        assertTrue(opened.get(0).startsWith(AcWebActivity.class.getName()) && opened.get(0).endsWith("h5/fulizhongxin.html"));
        assertTrue(opened.get(1).endsWith("XmlyAlbumDetailActivity 52602287"));

        assertTrue(clickMenu(R.id.iv_menu1).endsWith("XmlyHomeActivity"));
        assertEquals(WelfareCenterActivity.class.getName(), clickMenu(R.id.iv_menu2));
        assertEquals(ShopCoinListActivity.class.getName(), clickMenu(R.id.iv_menu3));
    }
}
