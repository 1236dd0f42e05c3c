/*
 * Connects a ShopCoinListActivity to the views in its layout. Each constructor finds eleven views
 * by id under a root view, stores them in the activity's fields, and wires the record button's
 * clicks to the activity's onClick. The one-argument constructor uses the window's decor view as
 * that root, so it must run after the content view is set. unbind reverses this once: it nulls
 * every field and removes the click listener, and a second call throws.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.MyAdapterViewFlipper;

public class ShopCoinListActivity_ViewBinding implements Unbinder {
  private ShopCoinListActivity target;

  /**
   * This is kept apart from target.btnRecord so that unbind can still reach the button and detach
   * its listener after the activity's fields are nulled.
   */
  private View btnRecordView;

  public ShopCoinListActivity_ViewBinding(ShopCoinListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopCoinListActivity_ViewBinding(final ShopCoinListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.avf = Utils.findRequiredViewAsType(source, R.id.avf, "field 'avf'", MyAdapterViewFlipper.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.tvCoinName = Utils.findRequiredViewAsType(source, R.id.tv_coin_name, "field 'tvCoinName'", TextView.class);
    target.tvCoinValue = Utils.findRequiredViewAsType(source, R.id.tv_coin_value, "field 'tvCoinValue'", TextView.class);
    // The button is looked up once as a plain View, so the same object serves both the typed field
    // and the click wiring.
    View view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onClick'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", CommonButton.class);
    btnRecordView = view;
    // The debouncing listener collapses rapid repeated taps before passing the tapped view on to
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlMyCoin = Utils.findRequiredViewAsType(source, R.id.rl_my_coin, "field 'rlMyCoin'", RelativeLayout.class);
    target.tvHotConversion = Utils.findRequiredViewAsType(source, R.id.tv_hot_conversion, "field 'tvHotConversion'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ShopCoinListActivity target = this.target;
    // Because target is cleared before the fields, a repeated unbind fails this check instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avf = null;
    target.ivTopBg = null;
    target.tvCoinName = null;
    target.tvCoinValue = null;
    target.btnRecord = null;
    target.rlMyCoin = null;
    target.tvHotConversion = null;
    target.recyclerView = null;
    target.mSpring = null;
    target.appBackBar = null;
    target.scroll = null;

    // The listener captures the activity, so removing it stops the button from keeping a reference
    // to the activity after unbind.
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
