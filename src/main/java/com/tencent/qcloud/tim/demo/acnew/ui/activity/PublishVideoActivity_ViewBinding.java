/*
 * Binds PublishVideoActivity's view fields by id from a root view and sends clicks from four of
 * those views to its onClick. The fields are bound in the constructor and unbind clears them. Each
 * clickable view is kept in a field so unbind can remove its listener. After unbind the target is
 * gone, and a second unbind throws.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuicore.view.MultiEditText;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. Its being null is how a repeated unbind is detected.
   */
  private PublishVideoActivity target;

  /**
   * These clickable views are held only so unbind can detach their listeners.
   */
  private View viewCmlGroup;

  private View viewCmlCity;

  private View viewBtnOk;

  private View viewRlAddVideo;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // Uses the activity's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description when the id is missing or the
    // view has the wrong type.
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MultiEditText.class);
    target.tvInName = Utils.findRequiredViewAsType(source, R.id.tv_in_name, "field 'tvInName'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cml_group, "field 'cmlGroup' and method 'onClick'");
    target.cmlGroup = Utils.castView(view, R.id.cml_group, "field 'cmlGroup'", CommonMenuLayout.class);
    viewCmlGroup = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not, for
    // example, open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_city, "field 'cmlCity' and method 'onClick'");
    target.cmlCity = Utils.castView(view, R.id.cml_city, "field 'cmlCity'", CommonMenuLayout.class);
    viewCmlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cmlTop = Utils.findRequiredViewAsType(source, R.id.cml_top, "field 'cmlTop'", CommonMenuLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", CommonButton.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_video, "field 'rlAddVideo' and method 'onClick'");
    target.rlAddVideo = Utils.castView(view, R.id.rl_add_video, "field 'rlAddVideo'", RelativeLayout.class);
    viewRlAddVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoActivity target = this.target;
    // Throws on a second call instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.etContent = null;
    target.tvInName = null;
    target.ivCover = null;
    target.cmlGroup = null;
    target.cmlCity = null;
    target.cmlTop = null;
    target.btnOk = null;
    target.progress = null;
    target.tvProgress = null;
    target.rlAddVideo = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // handlers.
    viewCmlGroup.setOnClickListener(null);
    viewCmlGroup = null;
    viewCmlCity.setOnClickListener(null);
    viewCmlCity = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewRlAddVideo.setOnClickListener(null);
    viewRlAddVideo = null;
  }
}
