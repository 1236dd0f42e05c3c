/*
 * Binds MyFragment's fields to views found under the given root view, and sends every tap on a
 * clickable view to the fragment's one onClick. Most clickable views are stored both in a fragment
 * field and in a field here. Three of them, the second and third test rows and the coin-shop
 * entry, are kept only here, because the fragment declares no field for them. Views that are only
 * displayed, such as the name, user id and counters, are stored without listeners. unbind nulls
 * the fragment's fields, then detaches and drops each listener, and may run only once.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null after unbind, which marks this binding
   * as cleared.
   */
  private MyFragment target;
  /**
   * One field per clickable view, held so unbind can detach its listener after the fragment's own
   * fields are already null.
   */
  private View viewIvAvatar;
  private View viewIvLv;
  private View viewIvCopy;
  private View viewIvQrcode;
  private View viewLlCertification;
  private View viewLlInviteFriends;
  private View viewRlGood;
  private View viewRlAttention;
  private View viewRlFans;
  private View viewTvMyVideo;
  private View viewTvMyDynamic;
  private View viewIvInviteFriends;
  private View viewCmlMyGood;
  private View viewCmlMyCollect;
  private View viewCmlFeedback;
  private View viewCmlSetting;
  private View viewCmlAbout;
  private View viewCmlTest;
  private View viewCmlTest2;
  private View viewCmlTest3;
  private View viewTvMenu1Certification;
  private View viewTvMenu1Share;
  private View viewTvMyWallet;
  private View viewTvWelfareCenter;
  private View viewTvShopCoin;

  /**
   * There is no one-argument form here. The caller passes the fragment's inflated root, and every
   * id below must exist under it or construction throws.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Views without a click binding are found and type-checked in one step. A missing id or a
    // wrong type throws IllegalStateException naming the field.
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.llUserData = Utils.findRequiredViewAsType(source, R.id.ll_user_data, "field 'llUserData'", LinearLayout.class);
    // For clickable views the view is found first, so the same object can be cast into the
    // fragment field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    // Every listener forwards to the same onClick, so the fragment must branch on the view's id.
    // The debouncing listener drops repeat taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nickname, user id and the counters further down are only shown, so they get neither a
    // listener nor a field in this class.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_lv, "field 'ivLv' and method 'onClick'");
    target.ivLv = Utils.castView(view, R.id.iv_lv, "field 'ivLv'", ImageView.class);
    viewIvLv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onClick'");
    target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    viewIvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onClick'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    viewIvQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvFansAdd = Utils.findRequiredViewAsType(source, R.id.tv_fans_add, "field 'tvFansAdd'", TextView.class);
    // The certification and invite rows are layouts, not text views. A tap anywhere in them
    // reaches onClick with the layout's own id, not the id of a child.
    view = Utils.findRequiredView(source, R.id.ll_certification, "field 'llCertification' and method 'onClick'");
    target.llCertification = Utils.castView(view, R.id.ll_certification, "field 'llCertification'", LinearLayout.class);
    viewLlCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_friends, "field 'llInviteFriends' and method 'onClick'");
    target.llInviteFriends = Utils.castView(view, R.id.ll_invite_friends, "field 'llInviteFriends'", LinearLayout.class);
    viewLlInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three counter rows are the tap targets. The text views inside them, bound above, take no
    // clicks of their own here.
    view = Utils.findRequiredView(source, R.id.rl_good, "field 'rlGood' and method 'onClick'");
    target.rlGood = Utils.castView(view, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    viewRlGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_attention, "field 'rlAttention' and method 'onClick'");
    target.rlAttention = Utils.castView(view, R.id.rl_attention, "field 'rlAttention'", RelativeLayout.class);
    viewRlAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans, "field 'rlFans' and method 'onClick'");
    target.rlFans = Utils.castView(view, R.id.rl_fans, "field 'rlFans'", RelativeLayout.class);
    viewRlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dynamic entry is bound before the video entry, the reverse of the field order above. The
    // order has no effect, because each binding stands alone.
    view = Utils.findRequiredView(source, R.id.tv_my_dynamic, "field 'tvMyDynamic' and method 'onClick'");
    target.tvMyDynamic = Utils.castView(view, R.id.tv_my_dynamic, "field 'tvMyDynamic'", TextView.class);
    viewTvMyDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_video, "field 'tvMyVideo' and method 'onClick'");
    target.tvMyVideo = Utils.castView(view, R.id.tv_my_video, "field 'tvMyVideo'", TextView.class);
    viewTvMyVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both menu containers are bound without a listener and are only handed to the fragment as
    // views.
    target.rlMenu2 = Utils.findRequiredViewAsType(source, R.id.rl_menu2, "field 'rlMenu2'", RelativeLayout.class);
    target.llMenu1 = Utils.findRequiredViewAsType(source, R.id.ll_menu1, "field 'llMenu1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cml_my_good, "field 'cmlMyGood' and method 'onClick'");
    target.cmlMyGood = Utils.castView(view, R.id.cml_my_good, "field 'cmlMyGood'", CommonMenuLayout.class);
    viewCmlMyGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_my_collect, "field 'cmlMyCollect' and method 'onClick'");
    target.cmlMyCollect = Utils.castView(view, R.id.cml_my_collect, "field 'cmlMyCollect'", CommonMenuLayout.class);
    viewCmlMyCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_feedback, "field 'cmlFeedback' and method 'onClick'");
    target.cmlFeedback = Utils.castView(view, R.id.cml_feedback, "field 'cmlFeedback'", CommonMenuLayout.class);
    viewCmlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_setting, "field 'cmlSetting' and method 'onClick'");
    target.cmlSetting = Utils.castView(view, R.id.cml_setting, "field 'cmlSetting'", CommonMenuLayout.class);
    viewCmlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_about, "field 'cmlAbout' and method 'onClick'");
    target.cmlAbout = Utils.castView(view, R.id.cml_about, "field 'cmlAbout'", CommonMenuLayout.class);
    viewCmlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The SpringView is only found and typed here. This class sets no refresh listener on it.
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.llMenu2 = Utils.findRequiredViewAsType(source, R.id.ll_menu2, "field 'llMenu2'", LinearLayout.class);
    // The certification badge is display-only, like the counters, and has no field in this class.
    target.ivCertificationOk = Utils.findRequiredViewAsType(source, R.id.iv_certification_ok, "field 'ivCertificationOk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_invite_friends, "field 'ivInviteFriends' and method 'onClick'");
    target.ivInviteFriends = Utils.castView(view, R.id.iv_invite_friends, "field 'ivInviteFriends'", ImageView.class);
    viewIvInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu1_share, "field 'tvMenu1Share' and method 'onClick'");
    target.tvMenu1Share = Utils.castView(view, R.id.tv_menu1_share, "field 'tvMenu1Share'", TextView.class);
    viewTvMenu1Share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The first test row has a fragment field, unlike the two test rows bound further down.
    view = Utils.findRequiredView(source, R.id.cml_test, "field 'cmlTest' and method 'onClick'");
    target.cmlTest = Utils.castView(view, R.id.cml_test, "field 'cmlTest'", CommonMenuLayout.class);
    viewCmlTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A second certification entry besides the certification row. Both send the fragment its own
    // id, so onClick can treat them alike or apart.
    view = Utils.findRequiredView(source, R.id.tv_menu1_certification, "field 'tvMenu1Certification' and method 'onClick'");
    target.tvMenu1Certification = Utils.castView(view, R.id.tv_menu1_certification, "field 'tvMenu1Certification'", TextView.class);
    viewTvMenu1Certification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_wallet, "field 'tvMyWallet' and method 'onClick'");
    target.tvMyWallet = Utils.castView(view, R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
    viewTvMyWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_welfare_center, "field 'tvWelfareCenter' and method 'onClick'");
    target.tvWelfareCenter = Utils.castView(view, R.id.tv_welfare_center, "field 'tvWelfareCenter'", TextView.class);
    viewTvWelfareCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method. The fragment has no field for this row, so the view
    // is just found, kept here and given a listener, with no cast.
    view = Utils.findRequiredView(source, R.id.cml_test2, "method 'onClick'");
    viewCmlTest2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cml_test3, "method 'onClick'");
    viewCmlTest3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The coin-shop entry is bound the same way: the fragment sees it only through onClick and its
    // id.
    view = Utils.findRequiredView(source, R.id.tv_shop_coin, "method 'onClick'");
    viewTvShopCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind fails here instead of calling methods on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above trips on any later call even if the steps below
    // throw.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be released, since the fragment
    // object can outlive its views.
    target.appBackBar = null;
    target.llUserData = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.ivLv = null;
    target.tvUserId = null;
    target.ivCopy = null;
    target.ivQrcode = null;
    target.tvGood = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.tvFansAdd = null;
    target.llCertification = null;
    target.llInviteFriends = null;
    target.rlGood = null;
    target.rlAttention = null;
    target.rlFans = null;
    target.tvMyDynamic = null;
    target.tvMyVideo = null;
    target.rlMenu2 = null;
    target.llMenu1 = null;
    target.cmlMyGood = null;
    target.cmlMyCollect = null;
    target.cmlFeedback = null;
    target.cmlSetting = null;
    target.cmlAbout = null;
    target.mSpring = null;
    target.llMenu2 = null;
    target.ivCertificationOk = null;
    target.ivInviteFriends = null;
    target.tvMenu1Share = null;
    target.cmlTest = null;
    target.tvMenu1Certification = null;
    target.tvMyWallet = null;
    target.tvWelfareCenter = null;

    // Listeners are removed from every kept view, because each anonymous listener refers to the
    // fragment and would keep it reachable from its view.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewIvLv.setOnClickListener(null);
    viewIvLv = null;
    viewIvCopy.setOnClickListener(null);
    viewIvCopy = null;
    viewIvQrcode.setOnClickListener(null);
    viewIvQrcode = null;
    viewLlCertification.setOnClickListener(null);
    viewLlCertification = null;
    viewLlInviteFriends.setOnClickListener(null);
    viewLlInviteFriends = null;
    viewRlGood.setOnClickListener(null);
    viewRlGood = null;
    viewRlAttention.setOnClickListener(null);
    viewRlAttention = null;
    viewRlFans.setOnClickListener(null);
    viewRlFans = null;
    viewTvMyVideo.setOnClickListener(null);
    viewTvMyVideo = null;
    viewTvMyDynamic.setOnClickListener(null);
    viewTvMyDynamic = null;
    viewIvInviteFriends.setOnClickListener(null);
    viewIvInviteFriends = null;
    viewCmlMyGood.setOnClickListener(null);
    viewCmlMyGood = null;
    viewCmlMyCollect.setOnClickListener(null);
    viewCmlMyCollect = null;
    viewCmlFeedback.setOnClickListener(null);
    viewCmlFeedback = null;
    viewCmlSetting.setOnClickListener(null);
    viewCmlSetting = null;
    viewCmlAbout.setOnClickListener(null);
    viewCmlAbout = null;
    viewCmlTest.setOnClickListener(null);
    viewCmlTest = null;
    // These two test rows and the coin-shop entry are reachable only through this object's fields.
    // This is the only place their listeners are removed.
    viewCmlTest2.setOnClickListener(null);
    viewCmlTest2 = null;
    viewCmlTest3.setOnClickListener(null);
    viewCmlTest3 = null;
    viewTvMenu1Certification.setOnClickListener(null);
    viewTvMenu1Certification = null;
    viewTvMenu1Share.setOnClickListener(null);
    viewTvMenu1Share = null;
    viewTvMyWallet.setOnClickListener(null);
    viewTvMyWallet = null;
    viewTvWelfareCenter.setOnClickListener(null);
    viewTvWelfareCenter = null;
    // After this every field here is null and the binding cannot be reused. A newly inflated view
    // needs a new binding.
    viewTvShopCoin.setOnClickListener(null);
    viewTvShopCoin = null;
  }
}
