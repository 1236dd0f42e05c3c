/*
 * Binds ReportActivity's twelve view fields by id and sends clicks from nine of them, the seven
 * cause cells, the image and the OK button, to the activity's single onClick. For each clickable
 * view it looks the view up once, casts it into the target field, keeps its own reference to it,
 * and attaches a debouncing listener that forwards the click. unbind nulls the target fields and
 * then detaches each listener through those kept references, since the target's fields are already
 * cleared by then. A second unbind throws IllegalStateException.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.MultiEditText;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Own reference to the clicked view, so unbind can remove its listener after the target's field
   * has been nulled.
   */
  private View tvType1ClickView;

  private View tvType2ClickView;

  private View tvType3ClickView;

  private View tvType4ClickView;

  private View tvType5ClickView;

  private View tvType6ClickView;

  private View tvType7ClickView;

  private View ivImgClickView;

  private View btnOkClickView;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found, cast into the field, then given a listener.
    View view;
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    // Looked up as a plain View first so the same instance can get the listener. If the id is
    // missing, the error message names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onClick'");
    target.tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", TextView.class);
    tvType1ClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click has
    // been cleared on the main thread, so taps in quick succession run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the activity's single onClick, which branches on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "field 'tvType2' and method 'onClick'");
    target.tvType2 = Utils.castView(view, R.id.tv_type2, "field 'tvType2'", TextView.class);
    tvType2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "field 'tvType3' and method 'onClick'");
    target.tvType3 = Utils.castView(view, R.id.tv_type3, "field 'tvType3'", TextView.class);
    tvType3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type4, "field 'tvType4' and method 'onClick'");
    target.tvType4 = Utils.castView(view, R.id.tv_type4, "field 'tvType4'", TextView.class);
    tvType4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type5, "field 'tvType5' and method 'onClick'");
    target.tvType5 = Utils.castView(view, R.id.tv_type5, "field 'tvType5'", TextView.class);
    tvType5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type6, "field 'tvType6' and method 'onClick'");
    target.tvType6 = Utils.castView(view, R.id.tv_type6, "field 'tvType6'", TextView.class);
    tvType6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type7, "field 'tvType7' and method 'onClick'");
    target.tvType7 = Utils.castView(view, R.id.tv_type7, "field 'tvType7'", TextView.class);
    tvType7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text fields and the back bar are bound without click handlers.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MultiEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onClick'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    ivImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", CommonButton.class);
    btnOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // target was nulled by an earlier unbind, so the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.tvType4 = null;
    target.tvType5 = null;
    target.tvType6 = null;
    target.tvType7 = null;
    target.etContent = null;
    target.ivImg = null;
    target.etPhone = null;
    target.btnOk = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping the
    // activity reachable.
    tvType1ClickView.setOnClickListener(null);
    tvType1ClickView = null;
    tvType2ClickView.setOnClickListener(null);
    tvType2ClickView = null;
    tvType3ClickView.setOnClickListener(null);
    tvType3ClickView = null;
    tvType4ClickView.setOnClickListener(null);
    tvType4ClickView = null;
    tvType5ClickView.setOnClickListener(null);
    tvType5ClickView = null;
    tvType6ClickView.setOnClickListener(null);
    tvType6ClickView = null;
    tvType7ClickView.setOnClickListener(null);
    tvType7ClickView = null;
    ivImgClickView.setOnClickListener(null);
    ivImgClickView = null;
    btnOkClickView.setOnClickListener(null);
    btnOkClickView = null;
  }
}
