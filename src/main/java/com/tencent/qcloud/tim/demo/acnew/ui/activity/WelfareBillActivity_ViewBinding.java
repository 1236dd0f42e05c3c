/*
 * Assigns WelfareBillActivity's seven view fields from its layout, finding each by id and type and
 * throwing if one is missing or has another type. unbind sets those fields back to null. No click
 * handlers are bound, so unbind only clears the fields and the target reference.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;

public class WelfareBillActivity_ViewBinding implements Unbinder {
  private WelfareBillActivity target;

  public WelfareBillActivity_ViewBinding(WelfareBillActivity target) {
    // The one-argument form searches from the activity window's decor view, so setContentView must
    // have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WelfareBillActivity_ViewBinding(WelfareBillActivity target, View source) {
    this.target = target;

    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvMoneyName = Utils.findRequiredViewAsType(source, R.id.tv_money_name, "field 'tvMoneyName'", TextView.class);
    target.tvMoneyVale = Utils.findRequiredViewAsType(source, R.id.tv_money_vale, "field 'tvMoneyVale'", TextView.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    WelfareBillActivity target = this.target;
    // Calling unbind twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.tvCoin = null;
    target.tvMoneyName = null;
    target.tvMoneyVale = null;
    target.tlTab = null;
    target.viewpager = null;
    target.coordinatorLayout = null;
  }
}
