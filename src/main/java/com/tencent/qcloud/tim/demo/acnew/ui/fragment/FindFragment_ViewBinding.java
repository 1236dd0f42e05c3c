/*
 * Connects FindFragment's annotated fields to views found by id in the given root view and routes
 * clicks on the three menu icons to FindFragment.onClick. The constructor does every lookup at
 * once. unbind reverses it by clearing the fields and the click listeners, and it throws if called
 * again because the target is cleared first.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.youth.banner.Banner;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * References to the menu views are kept here so unbind can still remove their listeners after
   * the fragment's fields are nulled.
   */
  private View ivMenu1View;
  private View ivMenu2View;
  private View ivMenu3View;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the layout lacks the id or the view has another
    // type, so fragment_find must contain all seven ids.
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_menu1, "field 'ivMenu1' and method 'onClick'");
    target.ivMenu1 = Utils.castView(view, R.id.iv_menu1, "field 'ivMenu1'", ImageView.class);
    ivMenu1View = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu2, "field 'ivMenu2' and method 'onClick'");
    target.ivMenu2 = Utils.castView(view, R.id.iv_menu2, "field 'ivMenu2'", ImageView.class);
    ivMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu3, "field 'ivMenu3' and method 'onClick'");
    target.ivMenu3 = Utils.castView(view, R.id.iv_menu3, "field 'ivMenu3'", ImageView.class);
    ivMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // Nulling target right after the check makes a second unbind throw instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.banner = null;
    target.ivMenu1 = null;
    target.ivMenu2 = null;
    target.ivMenu3 = null;
    target.recyclerView = null;
    target.mSpring = null;

    ivMenu1View.setOnClickListener(null);
    ivMenu1View = null;
    ivMenu2View.setOnClickListener(null);
    ivMenu2View = null;
    ivMenu3View.setOnClickListener(null);
    ivMenu3View = null;
  }
}
