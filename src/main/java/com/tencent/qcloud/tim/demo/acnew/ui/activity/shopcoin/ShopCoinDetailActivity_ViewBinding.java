/*
 * Binds the views of ShopCoinDetailActivity to its fields and sends clicks on the confirm button
 * to its onClick. unbind reverses every assignment and removes that listener.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.MyWebView;
import com.youth.banner.Banner;

public class ShopCoinDetailActivity_ViewBinding implements Unbinder {
  private ShopCoinDetailActivity target;

  private View viewBtnOk;

  public ShopCoinDetailActivity_ViewBinding(ShopCoinDetailActivity target) {
    // Uses the window's decor view as the root, so each id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShopCoinDetailActivity_ViewBinding(final ShopCoinDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field when an id is missing from the
    // layout or the view has another type, so layout and fields must be changed together.
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvCoinValue = Utils.findRequiredViewAsType(source, R.id.tv_coin_value, "field 'tvCoinValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'tvMethod'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    // The button is found once and used for both the field and the click listener, and the
    // description names both, so a lookup failure reports both bindings.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", CommonButton.class);
    // Kept so that unbind can detach the listener it sets next.
    viewBtnOk = view;
    // The debouncing listener ignores clicks in quick succession, so a fast double tap starts
    // ShopCoinAccountActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivMethod = Utils.findRequiredViewAsType(source, R.id.iv_method, "field 'ivMethod'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MyWebView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopCoinDetailActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.banner = null;
    target.tvCoinValue = null;
    target.tvTitle = null;
    target.tvMethod = null;
    target.tvHint = null;
    target.llHint = null;
    target.btnOk = null;
    target.ivMethod = null;
    target.webView = null;
    target.tvStock = null;

    // Removing the listener stops later clicks from reaching an activity whose fields are now
    // null.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
