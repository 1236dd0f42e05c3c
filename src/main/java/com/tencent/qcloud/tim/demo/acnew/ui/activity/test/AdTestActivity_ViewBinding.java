/*
 * Binds nine CommonButton views and a FrameLayout container from AdTestActivity's layout into the
 * activity's fields with ButterKnife. Each button gets its own debouncing click listener, and all
 * nine pass the clicked view to the activity's single onClick. That view is the only argument the
 * handler gets to tell the buttons apart. The constructor binds btn_1 through btn_9 in order and
 * the container last. unbind clears the fields, then detaches each listener, and throws if the
 * bindings were already cleared.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.test;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.CommonButton;

public class AdTestActivity_ViewBinding implements Unbinder {
  private AdTestActivity target;

  /**
   * The viewBtnN fields keep each button as a plain View so its listener can still be detached
   * after unbind has set the activity's btnN fields to null.
   */
  private View viewBtn1;

  private View viewBtn2;

  private View viewBtn3;

  private View viewBtn4;

  private View viewBtn5;

  private View viewBtn6;

  private View viewBtn7;

  private View viewBtn8;

  private View viewBtn9;

  public AdTestActivity_ViewBinding(AdTestActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AdTestActivity_ViewBinding(final AdTestActivity target, View source) {
    this.target = target;

    View view;
    // A missing btn_1 id makes ButterKnife throw here, before any listener is set. A failure at a
    // later button leaves the earlier buttons already wired.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", CommonButton.class);
    viewBtn1 = view;
    // Each anonymous listener holds the final target, so the button keeps the activity reachable
    // until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", CommonButton.class);
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onClick'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", CommonButton.class);
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'onClick'");
    target.btn4 = Utils.castView(view, R.id.btn_4, "field 'btn4'", CommonButton.class);
    viewBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "field 'btn5' and method 'onClick'");
    target.btn5 = Utils.castView(view, R.id.btn_5, "field 'btn5'", CommonButton.class);
    viewBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "field 'btn6' and method 'onClick'");
    target.btn6 = Utils.castView(view, R.id.btn_6, "field 'btn6'", CommonButton.class);
    viewBtn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_7, "field 'btn7' and method 'onClick'");
    target.btn7 = Utils.castView(view, R.id.btn_7, "field 'btn7'", CommonButton.class);
    viewBtn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_8, "field 'btn8' and method 'onClick'");
    target.btn8 = Utils.castView(view, R.id.btn_8, "field 'btn8'", CommonButton.class);
    viewBtn8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_9, "field 'btn9' and method 'onClick'");
    target.btn9 = Utils.castView(view, R.id.btn_9, "field 'btn9'", CommonButton.class);
    viewBtn9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container only has its field filled and gets no listener. So unbind only nulls it and
    // keeps no separate view reference for it.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AdTestActivity target = this.target;
    // A null target means unbind already ran on this object, because the line below clears it.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;
    target.container = null;

    // Listeners are removed after the fields are cleared. This works because these calls go
    // through the viewBtnN copies rather than the activity's fields.
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn4.setOnClickListener(null);
    viewBtn4 = null;
    viewBtn5.setOnClickListener(null);
    viewBtn5 = null;
    viewBtn6.setOnClickListener(null);
    viewBtn6 = null;
    viewBtn7.setOnClickListener(null);
    viewBtn7 = null;
    viewBtn8.setOnClickListener(null);
    viewBtn8 = null;
    viewBtn9.setOnClickListener(null);
    viewBtn9 = null;
  }
}
