/*
 * Opens the welfare bills for the seeded user with the page extra set to 1. It checks that the
 * pager starts on the cash tab and that tab 0 is titled as the coin log. Both tabs' lists are read
 * through the pager adapter's fragments without switching tabs.
 */
package com.tencent.qcloud.tim.demo.money;

import static com.tencent.qcloud.tim.demo.money.Money.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareBillActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.adapter.CommonPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The welfare bills: balances on top, coin and cash tabs, the "page" extra picking the tab. */
@RunWith(RobolectricTestRunner.class)
public class WelfareBillTest {

    @Test
    public void billsShowBothLogsAndOpenOnTheAskedTab() {
        TestApp.start();
        TestApp.signInAs(SEED_PHONE);
        Activity a = open(WelfareBillActivity.class, new Intent().putExtra("page", 1)).get();
        assertEquals("15.00", text(a, R.id.tv_money_vale));
        assertEquals("我的余额（元)", text(a, R.id.tv_money_name));
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        CommonPageAdapter tabs = (CommonPageAdapter) pager.getAdapter();
        assertEquals("金币明细", tabs.getPageTitle(0));

        // The cash tab's list holds the seeded user's two cash entries, the same two the wallet
        // test sees.
        View cash = tabs.getItem(1).getView();
        RecyclerView cashList = cash.findViewById(R.id.recycler_view);
        assertEquals(2, cashList.getAdapter().getItemCount());
        View coins = tabs.getItem(0).getView();
        RecyclerView coinList = coins.findViewById(R.id.recycler_view);
        // The coin list is only required to hold at least two rows.
        assertTrue(coinList.getAdapter().getItemCount() >= 2);
        // Coin rows show the coin icon and hide the unit text as INVISIBLE, which still keeps its
        // space.
        View coinRow = coinList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, coinRow.findViewById(R.id.iv_coin).getVisibility());
        assertEquals(View.INVISIBLE, coinRow.findViewById(R.id.tv_unit).getVisibility());
    }
}
