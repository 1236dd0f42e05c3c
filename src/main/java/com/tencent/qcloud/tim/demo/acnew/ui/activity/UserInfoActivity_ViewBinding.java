/*
 * Wires UserInfoActivity to its layout. The constructor looks up each view by id and stores it in
 * the activity's fields. It routes clicks on the six menu rows and the save button to the
 * activity's one onClick method. Each view that takes clicks is also kept in a field of this
 * object, so unbind can detach its listener after the activity's fields are already null. Bind
 * after the layout is set, and call unbind no more than once.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private UserInfoActivity target;
  /**
   * Kept only so unbind can remove the listener, because by then the activity's own field for this
   * view has been nulled.
   */
  private View viewCmlAvater;
  private View viewCmlNickname;
  private View viewCmlSex;
  private View viewCmlPhone;
  private View viewCmlCertification;
  private View viewCmlCity;
  private View viewBtnSave;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is used as the search root, so ids are found anywhere in the
    // activity's layout. setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view has another type. A layout change therefore fails at bind time instead of
    // leaving a null for later.
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    view = Utils.findRequiredView(source, R.id.cml_avater, "field 'cmlAvater' and method 'onClick'");
    target.cmlAvater = Utils.castView(view, R.id.cml_avater, "field 'cmlAvater'", CommonMenuLayout.class);
    viewCmlAvater = view;
    // Every listener forwards to the same onClick, so the activity must tell the views apart by
    // id. The debouncing listener drops repeat taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_nickname, "field 'cmlNickname' and method 'onClick'");
    target.cmlNickname = Utils.castView(view, R.id.cml_nickname, "field 'cmlNickname'", CommonMenuLayout.class);
    viewCmlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_sex, "field 'cmlSex' and method 'onClick'");
    target.cmlSex = Utils.castView(view, R.id.cml_sex, "field 'cmlSex'", CommonMenuLayout.class);
    viewCmlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_phone, "field 'cmlPhone' and method 'onClick'");
    target.cmlPhone = Utils.castView(view, R.id.cml_phone, "field 'cmlPhone'", CommonMenuLayout.class);
    viewCmlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_certification, "field 'cmlCertification' and method 'onClick'");
    target.cmlCertification = Utils.castView(view, R.id.cml_certification, "field 'cmlCertification'", CommonMenuLayout.class);
    viewCmlCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The signature field is bound without a click listener. It has no view field here and nothing
    // to detach in unbind.
    target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cml_city, "field 'cmlCity' and method 'onClick'");
    target.cmlCity = Utils.castView(view, R.id.cml_city, "field 'cmlCity'", CommonMenuLayout.class);
    viewCmlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", CommonButton.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets their views be released along with the window. Any
    // activity code that runs after unbind sees null.
    target.appBackBar = null;
    target.cmlAvater = null;
    target.cmlNickname = null;
    target.cmlSex = null;
    target.cmlPhone = null;
    target.cmlCertification = null;
    target.etSignature = null;
    target.cmlCity = null;
    target.btnSave = null;

    // Listeners are removed because each anonymous listener holds the activity, which would keep
    // it reachable from any view that outlives it.
    viewCmlAvater.setOnClickListener(null);
    viewCmlAvater = null;
    viewCmlNickname.setOnClickListener(null);
    viewCmlNickname = null;
    viewCmlSex.setOnClickListener(null);
    viewCmlSex = null;
    viewCmlPhone.setOnClickListener(null);
    viewCmlPhone = null;
    viewCmlCertification.setOnClickListener(null);
    viewCmlCertification = null;
    viewCmlCity.setOnClickListener(null);
    viewCmlCity = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
