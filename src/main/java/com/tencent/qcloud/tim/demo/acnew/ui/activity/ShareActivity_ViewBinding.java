/*
 * Binds ShareActivity's views by resource ID into the activity's fields and routes clicks on the
 * copy button, share image and look button to the activity's single onClick(View) method. The
 * constructor looks up each view in the given root, casts it to the field's declared type and
 * installs a debouncing listener on the three clickable ones. It keeps those three views so that
 * unbind() can later detach their listeners. unbind() is meant to run once, after binding, and
 * clears every field the constructor set.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private ShareActivity target;

  /**
   * Kept only so unbind() can remove the click listener placed on the copy button; the two fields
   * below follow the same pattern for their views.
   */
  private View btnCopyClickView;

  private View ivShareClickView;

  private View btnLookClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs.
   */
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvShareHint = Utils.findRequiredViewAsType(source, R.id.tv_share_hint, "field 'tvShareHint'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.tvShareCode = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'tvShareCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onClick'");
    target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", CommonButton.class);
    btnCopyClickView = view;
    // The debouncing listener filters rapid repeat taps; all three click targets call the same
    // onClick, which must tell them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llShareCode = Utils.findRequiredViewAsType(source, R.id.ll_share_code, "field 'llShareCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_look, "field 'btnLook' and method 'onClick'");
    target.btnLook = Utils.castView(view, R.id.btn_look, "field 'btnLook'", Button.class);
    btnLookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second call fails here instead of reaching the already cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvShareHint = null;
    target.tvMoney = null;
    target.tvUnit = null;
    target.llMoney = null;
    target.tvShareCode = null;
    target.btnCopy = null;
    target.llShareCode = null;
    target.ivShare = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvContent1 = null;
    target.tvCoin = null;
    target.tvContent2 = null;
    target.btnLook = null;
    target.appBackBar = null;
    target.container = null;

    // Listeners are removed so the views stop holding the activity through the anonymous
    // listeners, which capture target.
    btnCopyClickView.setOnClickListener(null);
    btnCopyClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    btnLookClickView.setOnClickListener(null);
    btnLookClickView = null;
  }
}
