/*
 * Fills RecordWalletActivity's five view fields by id from a root view, and clears them again in
 * unbind. Each lookup is required: a missing id or a wrong view type fails at once, with a message
 * naming the field. unbind may run only once, because it nulls target and a second call throws
 * IllegalStateException.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;

public class RecordWalletActivity_ViewBinding implements Unbinder {
  private RecordWalletActivity target;

  public RecordWalletActivity_ViewBinding(RecordWalletActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RecordWalletActivity_ViewBinding(RecordWalletActivity target, View source) {
    this.target = target;

    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
  }

  @Override
  public void unbind() {
    RecordWalletActivity target = this.target;
    // target was nulled by an earlier unbind, so the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.tvContent = null;
    target.tvMoney = null;
    target.recyclerView = null;
    target.mSpring = null;
  }
}
