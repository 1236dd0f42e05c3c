/*
 * Connects a ShopCoinRecordActivity to its layout: it finds the list, the spring layout and the
 * back bar by id under a root view and stores them in the activity's fields. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the three fields once and
 * throws if it is called again.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;

public class ShopCoinRecordActivity_ViewBinding implements Unbinder {
  private ShopCoinRecordActivity target;

  public ShopCoinRecordActivity_ViewBinding(ShopCoinRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopCoinRecordActivity_ViewBinding(ShopCoinRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has a different class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
  }

  @Override
  public void unbind() {
    ShopCoinRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSpring = null;
    target.appBackBar = null;
  }
}
