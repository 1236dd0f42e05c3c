/*
 * Binds the three view fields of DynamicMsgActivity by id, failing if any view is missing or has
 * the wrong type, and sets them back to null on unbind.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;

public class DynamicMsgActivity_ViewBinding implements Unbinder {
  private DynamicMsgActivity target;

  public DynamicMsgActivity_ViewBinding(DynamicMsgActivity target) {
    // The single-argument form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicMsgActivity_ViewBinding(DynamicMsgActivity target, View source) {
    this.target = target;

    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
  }

  @Override
  public void unbind() {
    DynamicMsgActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are set to null,
    // so a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.recyclerView = null;
    target.mSpring = null;
  }
}
