/*
 * Connects a SettingAcActivity to its inflated layout. The two-argument constructor looks up each
 * required view by id under a root view and writes fourteen of them into the activity's fields. It
 * also gives twelve views a debouncing click listener that forwards to the activity's single
 * onClick(View). Those twelve clicked views are kept in this object's own fields so that unbind()
 * can detach their listeners later. Binding must happen after the layout is in place, because a
 * missing id makes the lookup throw. unbind() may be called only once, and afterwards the
 * activity's view fields are null.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

public class SettingAcActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() nulls it, and that null is how a second unbind() call is
   * detected.
   */
  private SettingAcActivity target;

  /**
   * Each of these View fields keeps one clicked view only so unbind() can remove its listener;
   * nothing else reads them.
   */
  private View fontSizeClick;

  private View privacyClick;

  private View closeAccountClick;

  private View versionUpdateClick;

  private View serverTestClick;

  private View safetyClick;

  private View adTestClick;

  private View userInfoClick;

  private View videoPushClick;

  private View tvOutClick;

  private View personInfoListClick;

  private View thirdShareListClick;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public SettingAcActivity_ViewBinding(SettingAcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a view id that is absent under source makes the ButterKnife
   * lookup throw rather than leave the field null.
   */
  public SettingAcActivity_ViewBinding(final SettingAcActivity target, View source) {
    this.target = target;

    View view;
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.cmlWarningTone = Utils.findRequiredViewAsType(source, R.id.cml_warning_tone, "field 'cmlWarningTone'", CommonMenuLayout.class);
    target.cmlVibrate = Utils.findRequiredViewAsType(source, R.id.cml_vibrate, "field 'cmlVibrate'", CommonMenuLayout.class);
    // The description names both the field and the onClick method so that a failure message
    // reports both uses of this id; castView then checks that the found view is a
    // CommonMenuLayout.
    view = Utils.findRequiredView(source, R.id.cml_set_font_size, "field 'cmlSetFontSize' and method 'onClick'");
    target.cmlSetFontSize = Utils.castView(view, R.id.cml_set_font_size, "field 'cmlSetFontSize'", CommonMenuLayout.class);
    fontSizeClick = view;
    // All listeners route to the same target.onClick, which must tell the views apart by id. The
    // debouncing base class drops a second click that arrives before it re-enables itself on the
    // main thread, so rapid taps fire once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_privacy, "field 'cmlPrivacy' and method 'onClick'");
    target.cmlPrivacy = Utils.castView(view, R.id.cml_privacy, "field 'cmlPrivacy'", CommonMenuLayout.class);
    privacyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_close_account, "field 'cmlCloseAccount' and method 'onClick'");
    target.cmlCloseAccount = Utils.castView(view, R.id.cml_close_account, "field 'cmlCloseAccount'", CommonMenuLayout.class);
    closeAccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_version_update, "field 'cmlVersionUpdate' and method 'onClick'");
    target.cmlVersionUpdate = Utils.castView(view, R.id.cml_version_update, "field 'cmlVersionUpdate'", CommonMenuLayout.class);
    versionUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_server_test, "field 'cmlServerTest' and method 'onClick'");
    target.cmlServerTest = Utils.castView(view, R.id.cml_server_test, "field 'cmlServerTest'", CommonMenuLayout.class);
    serverTestClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_safety, "field 'cmlSafety' and method 'onClick'");
    target.cmlSafety = Utils.castView(view, R.id.cml_safety, "field 'cmlSafety'", CommonMenuLayout.class);
    safetyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_ad_test, "field 'cmlAdTest' and method 'onClick'");
    target.cmlAdTest = Utils.castView(view, R.id.cml_ad_test, "field 'cmlAdTest'", CommonMenuLayout.class);
    adTestClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_user_info, "field 'cmlUserInfo' and method 'onClick'");
    target.cmlUserInfo = Utils.castView(view, R.id.cml_user_info, "field 'cmlUserInfo'", CommonMenuLayout.class);
    userInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_video_push, "field 'cmVideoPush' and method 'onClick'");
    target.cmVideoPush = Utils.castView(view, R.id.cml_video_push, "field 'cmVideoPush'", CommonMenuLayout.class);
    videoPushClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCode is only bound as a field and gets no click listener.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onClick'");
    target.tvOut = Utils.castView(view, R.id.tv_out, "field 'tvOut'", TextView.class);
    tvOutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last two views have no field in the activity; the view is kept here only for its
    // listener, and the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.cml_person_info_list, "method 'onClick'");
    personInfoListClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_third_share_list, "method 'onClick'");
    thirdShareListClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local lets the method null the field before clearing, so a repeated
    // call hits the IllegalStateException instead of touching the activity again.
    SettingAcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; activity code that reads
    // these fields after unbind sees null.
    target.appBackBar = null;
    target.cmlWarningTone = null;
    target.cmlVibrate = null;
    target.cmlSetFontSize = null;
    target.cmlPrivacy = null;
    target.cmlCloseAccount = null;
    target.cmlVersionUpdate = null;
    target.cmlServerTest = null;
    target.cmlSafety = null;
    target.cmlAdTest = null;
    target.cmlUserInfo = null;
    target.cmVideoPush = null;
    target.tvCode = null;
    target.tvOut = null;

    // Each listener is removed before the reference is dropped, since the anonymous listener holds
    // the activity and would otherwise keep it reachable from the view.
    fontSizeClick.setOnClickListener(null);
    fontSizeClick = null;
    privacyClick.setOnClickListener(null);
    privacyClick = null;
    closeAccountClick.setOnClickListener(null);
    closeAccountClick = null;
    versionUpdateClick.setOnClickListener(null);
    versionUpdateClick = null;
    serverTestClick.setOnClickListener(null);
    serverTestClick = null;
    safetyClick.setOnClickListener(null);
    safetyClick = null;
    adTestClick.setOnClickListener(null);
    adTestClick = null;
    userInfoClick.setOnClickListener(null);
    userInfoClick = null;
    videoPushClick.setOnClickListener(null);
    videoPushClick = null;
    tvOutClick.setOnClickListener(null);
    tvOutClick = null;
    personInfoListClick.setOnClickListener(null);
    personInfoListClick = null;
    thirdShareListClick.setOnClickListener(null);
    thirdShareListClick = null;
  }
}
