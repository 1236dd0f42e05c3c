/*
 * Binds UserHomeActivity's profile header, counters, tabs and empty-state views to the layout and
 * routes eight of them to the activity's onClick. Each clickable is looked up once, cast into the
 * activity's field, kept in a private viewXxx field and given a debounced listener that forwards
 * the clicked view. Non-clickable views, such as the counter texts beside the good, attention and
 * fans rows, are assigned without listeners. unbind must follow binding exactly once: it nulls
 * every field, then removes the eight listeners.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.FolderTextView;

public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as spent.
   */
  private UserHomeActivity target;
  /**
   * One raw View per clickable, used only by unbind to detach the listener it added.
   */
  private View viewBtnEmpty;
  private View viewIvCopy;
  private View viewIvQrcode;
  private View viewBtnMsg;
  private View viewBtnAttention;
  private View viewRlFans;
  private View viewRlAttention;
  private View viewRlGood;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw straight away, naming the field, if the layout lacks the id or holds
    // a view of another type, so a layout change breaks loudly at bind time.
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.llUserData = Utils.findRequiredViewAsType(source, R.id.ll_user_data, "field 'llUserData'", LinearLayout.class);
    // The QR icon and the follow and message buttons all report to the same onClick, so the
    // activity distinguishes them by view id.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onClick'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    viewIvQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_attention, "field 'btnAttention' and method 'onClick'");
    target.btnAttention = Utils.castView(view, R.id.btn_attention, "field 'btnAttention'", CommonButton.class);
    viewBtnAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onClick'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", CommonButton.class);
    viewBtnMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    // The whole good row is the click target, not tvGood bound just above; the same pairing holds
    // for attention and fans below.
    view = Utils.findRequiredView(source, R.id.rl_good, "field 'rlGood' and method 'onClick'");
    target.rlGood = Utils.castView(view, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    viewRlGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_attention, "field 'rlAttention' and method 'onClick'");
    target.rlAttention = Utils.castView(view, R.id.rl_attention, "field 'rlAttention'", RelativeLayout.class);
    viewRlAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fans, "field 'rlFans' and method 'onClick'");
    target.rlFans = Utils.castView(view, R.id.rl_fans, "field 'rlFans'", RelativeLayout.class);
    viewRlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSignature must be a FolderTextView in the layout; a plain TextView at that id fails the
    // type check.
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", FolderTextView.class);
    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rlBgWhite = Utils.findRequiredViewAsType(source, R.id.rl_bg_white, "field 'rlBgWhite'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // The empty-state group is bound alongside the full profile; btnEmpty below is its only
    // clickable part.
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvEmptyName = Utils.findRequiredViewAsType(source, R.id.tv_empty_name, "field 'tvEmptyName'", TextView.class);
    target.ivEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'ivEmptyImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_empty, "field 'btnEmpty' and method 'onClick'");
    target.btnEmpty = Utils.castView(view, R.id.btn_empty, "field 'btnEmpty'", CommonButton.class);
    viewBtnEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivCopy is the last clickable bound, bringing the count to eight and matching the eight
    // viewXxx fields.
    view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onClick'");
    target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    viewIvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before anything else, so a second call
    // hits the exception below.
    UserHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null here; keep the two lists in step when a
    // view is added or removed.
    target.appBackBar = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvUserId = null;
    target.llUserData = null;
    target.ivQrcode = null;
    target.btnAttention = null;
    target.btnMsg = null;
    target.tvGood = null;
    target.rlGood = null;
    target.tvAttention = null;
    target.rlAttention = null;
    target.tvFans = null;
    target.rlFans = null;
    target.tvSignature = null;
    target.tvTab = null;
    target.tlTab = null;
    target.viewpager = null;
    target.rlBgWhite = null;
    target.coordinatorLayout = null;
    target.rlEmpty = null;
    target.tvEmptyName = null;
    target.ivEmptyImg = null;
    target.btnEmpty = null;
    target.ivCopy = null;

    // Listeners are detached through the saved raw views because the typed fields are already
    // null; the order differs from binding, but each of the eight is removed once.
    viewBtnEmpty.setOnClickListener(null);
    viewBtnEmpty = null;
    viewIvCopy.setOnClickListener(null);
    viewIvCopy = null;
    viewIvQrcode.setOnClickListener(null);
    viewIvQrcode = null;
    viewBtnMsg.setOnClickListener(null);
    viewBtnMsg = null;
    viewBtnAttention.setOnClickListener(null);
    viewBtnAttention = null;
    viewRlFans.setOnClickListener(null);
    viewRlFans = null;
    viewRlAttention.setOnClickListener(null);
    viewRlAttention = null;
    viewRlGood.setOnClickListener(null);
    viewRlGood = null;
  }
}
