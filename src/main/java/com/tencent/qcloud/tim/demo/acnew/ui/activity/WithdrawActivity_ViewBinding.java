/*
 * Connects WithdrawActivity's annotated fields to views in its layout and routes clicks on the
 * record and withdraw buttons to its onClick. The constructor looks up each required view by id
 * under the given root, which defaults to the window's decor view, and keeps both button views so
 * unbind can detach their listeners. unbind clears every field and listener, and a second call
 * throws IllegalStateException.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.MyAdapterViewFlipper;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Kept so unbind can remove the click listener from the record button.
   */
  private View viewBtnRecord;

  private View viewBtnWitdraw;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type.
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.avf = Utils.findRequiredViewAsType(source, R.id.avf, "field 'avf'", MyAdapterViewFlipper.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onClick'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", CommonButton.class);
    viewBtnRecord = view;
    // DebouncingOnClickListener ignores clicks arriving before the previous one has been handled,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvWitdrawHint = Utils.findRequiredViewAsType(source, R.id.tv_witdraw_hint, "field 'tvWitdrawHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_witdraw, "field 'btnWitdraw' and method 'onClick'");
    target.btnWitdraw = Utils.castView(view, R.id.btn_witdraw, "field 'btnWitdraw'", CommonButton.class);
    viewBtnWitdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.avf = null;
    target.btnRecord = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvUnit = null;
    target.recyclerView = null;
    target.tvWitdrawHint = null;
    target.btnWitdraw = null;

    // Listeners are removed from the kept views because the target's button fields are already
    // null.
    viewBtnRecord.setOnClickListener(null);
    viewBtnRecord = null;
    viewBtnWitdraw.setOnClickListener(null);
    viewBtnWitdraw = null;
  }
}
