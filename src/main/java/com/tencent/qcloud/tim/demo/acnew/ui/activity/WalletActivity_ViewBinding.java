/*
 * Connects WalletActivity's fields to views in its inflated layout and sends the withdraw view's
 * clicks to WalletActivity.onClick. The constructor fills every bound field and throws if a
 * required id is missing or has the wrong type. unbind clears those fields, removes the click
 * listener and may run only once.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View viewTvWithdraw;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // With only the activity given, lookups start at its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    // The raw view is kept so that unbind can detach its click listener later.
    viewTvWithdraw = view;
    // The debouncing listener drops clicks that arrive in quick succession until the main thread
    // has run its queued reset, so a double tap opens WithdrawActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvUnit = null;
    target.tvWithdraw = null;
    target.tvCoin = null;
    target.recyclerView = null;
    target.mSpring = null;
    target.tvExchange = null;

    viewTvWithdraw.setOnClickListener(null);
    viewTvWithdraw = null;
  }
}
