/*
 * Binds the views of ShopCoinRecordDetailActivity's layout to the activity's fields with
 * ButterKnife, and sends clicks on the iv_server image to the activity's onClick. The constructor
 * looks up every view once, either under a given root or under the window's decor view. The
 * activity's fields stay filled until unbind is called. unbind clears the same fields and detaches
 * the click listener, and it may run only once per binding object; a second call throws.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuicore.view.MyWebView;

public class ShopCoinRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity. The first unbind sets it to null, which is how a
   * repeated call is detected.
   */
  private ShopCoinRecordDetailActivity target;

  /**
   * Kept apart from target.ivServer because unbind clears the activity's fields before it removes
   * the listener from this view.
   */
  private View viewIvServer;

  /**
   * Searches the whole window, so the activity must already have set its content view; otherwise
   * the required lookups below fail.
   */
  public ShopCoinRecordDetailActivity_ViewBinding(ShopCoinRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopCoinRecordDetailActivity_ViewBinding(final ShopCoinRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each quoted description names the field in the error ButterKnife raises when the layout has
    // no view with that id, or has one of another type.
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.cmlMoney = Utils.findRequiredViewAsType(source, R.id.cml_money, "field 'cmlMoney'", CommonMenuLayout.class);
    target.cmlAccount = Utils.findRequiredViewAsType(source, R.id.cml_account, "field 'cmlAccount'", CommonMenuLayout.class);
    target.cmlTime = Utils.findRequiredViewAsType(source, R.id.cml_time, "field 'cmlTime'", CommonMenuLayout.class);
    target.cmlNumber = Utils.findRequiredViewAsType(source, R.id.cml_number, "field 'cmlNumber'", CommonMenuLayout.class);
    target.cmlExplain = Utils.findRequiredViewAsType(source, R.id.cml_explain, "field 'cmlExplain'", CommonMenuLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'tvMethod'", TextView.class);
    target.llMethod = Utils.findRequiredViewAsType(source, R.id.ll_method, "field 'llMethod'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.ivMethod = Utils.findRequiredViewAsType(source, R.id.iv_method, "field 'ivMethod'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MyWebView.class);
    // Fetched as a plain View first so the same object can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_server, "field 'ivServer' and method 'onClick'");
    target.ivServer = Utils.castView(view, R.id.iv_server, "field 'ivServer'", ImageView.class);
    viewIvServer = view;
    // The listener captures the final target, so the view holds a reference to the activity until
    // unbind removes it. The debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCoinRecordDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind call fails at the null check even though
    // field clearing comes afterwards.
    this.target = null;

    target.ivState = null;
    target.rlTopBg = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvState = null;
    target.tvCoin = null;
    target.cmlMoney = null;
    target.cmlAccount = null;
    target.cmlTime = null;
    target.cmlNumber = null;
    target.cmlExplain = null;
    target.llDetail = null;
    target.tvMethod = null;
    target.llMethod = null;
    target.tvHint = null;
    target.llHint = null;
    target.appBackBar = null;
    target.ivMethod = null;
    target.webView = null;
    target.ivServer = null;

    // Removing the listener breaks the view's reference to the activity, which the anonymous
    // listener holds.
    viewIvServer.setOnClickListener(null);
    viewIvServer = null;
  }
}
