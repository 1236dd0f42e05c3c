/*
 * Binds the views of a FeedbackActivity layout to the activity's fields and sends clicks on five
 * of them to the activity's onClick. The constructor looks up each required view by id under a
 * source view, casts it to the field's type, and keeps each clickable view in a private field.
 * unbind uses those saved views to detach the listeners. unbind may run only once, because it
 * clears target first and a second call then throws.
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

public class FeedbackActivity_ViewBinding implements Unbinder {

  /**
   * Holds the bound activity until unbind; null means the bindings are already cleared.
   */
  private FeedbackActivity target;

  /**
   * This field and the other four *View fields keep the raw clickable views, so unbind can still
   * reach them after the activity's own fields have been set to null.
   */
  private View tvType1View;

  private View tvType2View;

  private View tvType3View;

  private View ivImgView;

  private View btnOkView;

  public FeedbackActivity_ViewBinding(FeedbackActivity activity) {
    // With only the activity given, the decor view is the source, so the lookups search the whole
    // window content.
    this(activity, activity.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    // ButterKnife puts the description string into the exception it raises when the id is missing
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onClick'");
    target.tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", TextView.class);
    tvType1View = view;
    // All five listeners call the same target.onClick, so the activity must tell them apart by the
    // clicked view's id; the debouncing base ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "field 'tvType2' and method 'onClick'");
    target.tvType2 = Utils.castView(view, R.id.tv_type2, "field 'tvType2'", TextView.class);
    tvType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "field 'tvType3' and method 'onClick'");
    target.tvType3 = Utils.castView(view, R.id.tv_type3, "field 'tvType3'", TextView.class);
    tvType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The two edit fields get no listener, so no raw view is kept for them.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MultiEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onClick'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    ivImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", CommonButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Calling unbind a second time fails here rather than clearing anything twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.appBackBar = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.etContent = null;
    target.ivImg = null;
    target.etPhone = null;
    target.btnOk = null;

    // Listeners are removed through the saved views, because the target's fields were set to null
    // just above.
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType2View.setOnClickListener(null);
    tvType2View = null;
    tvType3View.setOnClickListener(null);
    tvType3View = null;
    ivImgView.setOnClickListener(null);
    ivImgView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
