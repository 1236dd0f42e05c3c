/*
 * Binds the views of the WelfareCenterActivity layout to the activity's fields, and sends clicks
 * on eleven buttons to the activity's single onClick method, using ButterKnife's binding helpers.
 * The constructor looks up each id under a root view, casts it to the field's type and assigns it
 * to the activity. For each clickable button it also keeps the raw view in a private field and
 * installs a debouncing listener. unbind() undoes this by nulling the activity's fields, removing
 * those listeners and dropping its own references. It must run only once per binding and only
 * after the layout that holds every listed id is in place.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.MyAdapterViewFlipper;

public class WelfareCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. It is set by the constructor and reset to null by
   * unbind, and unbind treats null as meaning the bindings are already cleared.
   */
  private WelfareCenterActivity target;

  /**
   * The btn...View fields below hold each view that received a click listener. unbind detaches the
   * listeners through them because by that point the matching activity fields have already been
   * set to null.
   */
  private View btnCoinDetailView;

  private View btnWalletDetailView;

  private View btnWithdrawView;

  private View btnCertificationView;

  private View btnBindingView;

  private View btnSignView;

  private View btnTask1View;

  private View btnTask2View;

  private View btnTask3View;

  private View btnTask4View;

  private View btnExchangeView;

  /**
   * Uses the window's decor view as the search root, so it only succeeds after the activity has
   * set its content view. Before that, the first required lookup fails.
   */
  public WelfareCenterActivity_ViewBinding(WelfareCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws an IllegalStateException naming the field in the quoted
   * description if the id is missing from source. A castView or AsType call does the same if the
   * view has the wrong class. A layout change that drops or retypes an id therefore fails here,
   * during binding, rather than later in activity code.
   */
  public WelfareCenterActivity_ViewBinding(final WelfareCenterActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.avf = Utils.findRequiredViewAsType(source, R.id.avf, "field 'avf'", MyAdapterViewFlipper.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    // Temporary that is reused for each clickable button in turn. It holds the uncast view long
    // enough to store it and attach a listener.
    View view;
    // The lookup and the cast are done in two steps here, unlike plain fields, because the uncast
    // View is needed both for the listener and for the btnCoinDetailView field used by unbind.
    view = Utils.findRequiredView(source, R.id.btn_coin_detail, "field 'btnCoinDetail' and method 'onClick'");
    target.btnCoinDetail = Utils.castView(view, R.id.btn_coin_detail, "field 'btnCoinDetail'", CommonButton.class);
    btnCoinDetailView = view;
    // DebouncingOnClickListener only forwards a click to doClick while its shared gate is open, so
    // a rapid double tap across any of these buttons reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven buttons call the same target.onClick, so the activity must tell them apart by
        // the id of v.
        target.onClick(v);
      }
    });
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    target.tvCoinValue = Utils.findRequiredViewAsType(source, R.id.tv_coin_value, "field 'tvCoinValue'", TextView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    // Same pattern as the coin-detail button: find the view, cast it, keep it for unbind, and
    // install the forwarding listener.
    view = Utils.findRequiredView(source, R.id.btn_wallet_detail, "field 'btnWalletDetail' and method 'onClick'");
    target.btnWalletDetail = Utils.castView(view, R.id.btn_wallet_detail, "field 'btnWalletDetail'", CommonButton.class);
    btnWalletDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_red_packet, "field 'ivRedPacket'", ImageView.class);
    target.tvRedValue = Utils.findRequiredViewAsType(source, R.id.tv_red_value, "field 'tvRedValue'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    // The withdraw button follows the same find, cast, keep and listen sequence as the other
    // clickable buttons.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClick'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", CommonButton.class);
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The certification button is bound with the same four steps as the other clickable buttons.
    view = Utils.findRequiredView(source, R.id.btn_certification, "field 'btnCertification' and method 'onClick'");
    target.btnCertification = Utils.castView(view, R.id.btn_certification, "field 'btnCertification'", CommonButton.class);
    btnCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCertificationAward = Utils.findRequiredViewAsType(source, R.id.tv_certification_award, "field 'tvCertificationAward'", TextView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    target.tvBindMoney = Utils.findRequiredViewAsType(source, R.id.tv_bind_money, "field 'tvBindMoney'", TextView.class);
    // The binding button is wired the same way. It is one of eleven views whose listener unbind
    // later removes.
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBinding' and method 'onClick'");
    target.btnBinding = Utils.castView(view, R.id.btn_binding, "field 'btnBinding'", CommonButton.class);
    btnBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlCertification = Utils.findRequiredViewAsType(source, R.id.rl_certification, "field 'rlCertification'", RelativeLayout.class);
    // The sign-in area is bound as seven numbered slots. Each slot has a coin text, an icon, a day
    // text and its container layout, and they are bound in order from 1 to 7, with llSign as the
    // row around them.
    target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
    target.tvSignCoin1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_coin1, "field 'tvSignCoin1'", TextView.class);
    target.ivSign1 = Utils.findRequiredViewAsType(source, R.id.iv_sign1, "field 'ivSign1'", ImageView.class);
    target.tvSignDay1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day1, "field 'tvSignDay1'", TextView.class);
    target.llSign1 = Utils.findRequiredViewAsType(source, R.id.ll_sign1, "field 'llSign1'", LinearLayout.class);
    target.tvSignCoin2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_coin2, "field 'tvSignCoin2'", TextView.class);
    target.ivSign2 = Utils.findRequiredViewAsType(source, R.id.iv_sign2, "field 'ivSign2'", ImageView.class);
    target.tvSignDay2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day2, "field 'tvSignDay2'", TextView.class);
    target.llSign2 = Utils.findRequiredViewAsType(source, R.id.ll_sign2, "field 'llSign2'", LinearLayout.class);
    target.tvSignCoin3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_coin3, "field 'tvSignCoin3'", TextView.class);
    target.ivSign3 = Utils.findRequiredViewAsType(source, R.id.iv_sign3, "field 'ivSign3'", ImageView.class);
    target.tvSignDay3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day3, "field 'tvSignDay3'", TextView.class);
    target.llSign3 = Utils.findRequiredViewAsType(source, R.id.ll_sign3, "field 'llSign3'", LinearLayout.class);
    target.tvSignCoin4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_coin4, "field 'tvSignCoin4'", TextView.class);
    target.ivSign4 = Utils.findRequiredViewAsType(source, R.id.iv_sign4, "field 'ivSign4'", ImageView.class);
    target.tvSignDay4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day4, "field 'tvSignDay4'", TextView.class);
    target.llSign4 = Utils.findRequiredViewAsType(source, R.id.ll_sign4, "field 'llSign4'", LinearLayout.class);
    target.tvSignCoin5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_coin5, "field 'tvSignCoin5'", TextView.class);
    target.ivSign5 = Utils.findRequiredViewAsType(source, R.id.iv_sign5, "field 'ivSign5'", ImageView.class);
    target.tvSignDay5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day5, "field 'tvSignDay5'", TextView.class);
    target.llSign5 = Utils.findRequiredViewAsType(source, R.id.ll_sign5, "field 'llSign5'", LinearLayout.class);
    target.tvSignCoin6 = Utils.findRequiredViewAsType(source, R.id.tv_sign_coin6, "field 'tvSignCoin6'", TextView.class);
    target.ivSign6 = Utils.findRequiredViewAsType(source, R.id.iv_sign6, "field 'ivSign6'", ImageView.class);
    target.tvSignDay6 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day6, "field 'tvSignDay6'", TextView.class);
    target.llSign6 = Utils.findRequiredViewAsType(source, R.id.ll_sign6, "field 'llSign6'", LinearLayout.class);
    target.tvSignCoin7 = Utils.findRequiredViewAsType(source, R.id.tv_sign_coin7, "field 'tvSignCoin7'", TextView.class);
    target.ivSign7 = Utils.findRequiredViewAsType(source, R.id.iv_sign7, "field 'ivSign7'", ImageView.class);
    target.tvSignDay7 = Utils.findRequiredViewAsType(source, R.id.tv_sign_day7, "field 'tvSignDay7'", TextView.class);
    target.llSign7 = Utils.findRequiredViewAsType(source, R.id.ll_sign7, "field 'llSign7'", LinearLayout.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    // The sign button is found, kept in btnSignView and wired to onClick like the other clickable
    // buttons.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", CommonButton.class);
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    // The task area is bound as four numbered rows. Each row has an icon, a name text, a hint
    // text, a coin text, a clickable button and its container, with rlTask as the enclosing
    // layout.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.ivTaskIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_task_icon1, "field 'ivTaskIcon1'", ImageView.class);
    target.ivTaskName1 = Utils.findRequiredViewAsType(source, R.id.iv_task_name1, "field 'ivTaskName1'", TextView.class);
    target.ivTaskHint1 = Utils.findRequiredViewAsType(source, R.id.iv_task_hint1, "field 'ivTaskHint1'", TextView.class);
    target.tvTaskCoin1 = Utils.findRequiredViewAsType(source, R.id.tv_task_coin1, "field 'tvTaskCoin1'", TextView.class);
    // Each of the four task buttons gets its own stored view and listener, so unbind must clear
    // all four.
    view = Utils.findRequiredView(source, R.id.btn_task1, "field 'btnTask1' and method 'onClick'");
    target.btnTask1 = Utils.castView(view, R.id.btn_task1, "field 'btnTask1'", CommonButton.class);
    btnTask1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTask1 = Utils.findRequiredViewAsType(source, R.id.rl_task1, "field 'rlTask1'", RelativeLayout.class);
    target.ivTaskIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_task_icon2, "field 'ivTaskIcon2'", ImageView.class);
    target.ivTaskName2 = Utils.findRequiredViewAsType(source, R.id.iv_task_name2, "field 'ivTaskName2'", TextView.class);
    target.ivTaskHint2 = Utils.findRequiredViewAsType(source, R.id.iv_task_hint2, "field 'ivTaskHint2'", TextView.class);
    target.tvTaskCoin2 = Utils.findRequiredViewAsType(source, R.id.tv_task_coin2, "field 'tvTaskCoin2'", TextView.class);
    // The second task button is wired like the first: stored in btnTask2View and forwarded to
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.btn_task2, "field 'btnTask2' and method 'onClick'");
    target.btnTask2 = Utils.castView(view, R.id.btn_task2, "field 'btnTask2'", CommonButton.class);
    btnTask2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTask2 = Utils.findRequiredViewAsType(source, R.id.rl_task2, "field 'rlTask2'", RelativeLayout.class);
    target.ivTaskIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_task_icon3, "field 'ivTaskIcon3'", ImageView.class);
    target.ivTaskName3 = Utils.findRequiredViewAsType(source, R.id.iv_task_name3, "field 'ivTaskName3'", TextView.class);
    target.ivTaskHint3 = Utils.findRequiredViewAsType(source, R.id.iv_task_hint3, "field 'ivTaskHint3'", TextView.class);
    target.tvTaskCoin3 = Utils.findRequiredViewAsType(source, R.id.tv_task_coin3, "field 'tvTaskCoin3'", TextView.class);
    // The third task button is wired the same way and stored in btnTask3View for later listener
    // removal.
    view = Utils.findRequiredView(source, R.id.btn_task3, "field 'btnTask3' and method 'onClick'");
    target.btnTask3 = Utils.castView(view, R.id.btn_task3, "field 'btnTask3'", CommonButton.class);
    btnTask3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTask3 = Utils.findRequiredViewAsType(source, R.id.rl_task3, "field 'rlTask3'", RelativeLayout.class);
    target.ivTaskIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_task_icon4, "field 'ivTaskIcon4'", ImageView.class);
    target.ivTaskName4 = Utils.findRequiredViewAsType(source, R.id.iv_task_name4, "field 'ivTaskName4'", TextView.class);
    target.ivTaskHint4 = Utils.findRequiredViewAsType(source, R.id.iv_task_hint4, "field 'ivTaskHint4'", TextView.class);
    target.tvTaskCoin4 = Utils.findRequiredViewAsType(source, R.id.tv_task_coin4, "field 'tvTaskCoin4'", TextView.class);
    // The fourth task button is the last of the task rows to get a listener.
    view = Utils.findRequiredView(source, R.id.btn_task4, "field 'btnTask4' and method 'onClick'");
    target.btnTask4 = Utils.castView(view, R.id.btn_task4, "field 'btnTask4'", CommonButton.class);
    btnTask4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTask4 = Utils.findRequiredViewAsType(source, R.id.rl_task4, "field 'rlTask4'", RelativeLayout.class);
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.rlBind = Utils.findRequiredViewAsType(source, R.id.rl_bind, "field 'rlBind'", RelativeLayout.class);
    // lineSign and lineUnsign are fetched with findRequiredView and no cast, so any view class in
    // the layout is accepted for them.
    target.lineSign = Utils.findRequiredView(source, R.id.line_sign, "field 'lineSign'");
    target.lineUnsign = Utils.findRequiredView(source, R.id.line_unsign, "field 'lineUnsign'");
    target.tvDayCoin = Utils.findRequiredViewAsType(source, R.id.tv_day_coin, "field 'tvDayCoin'", TextView.class);
    target.etBind = Utils.findRequiredViewAsType(source, R.id.et_bind, "field 'etBind'", EditText.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'onClick'");
    // Unlike the other ten clickable buttons, which are cast to CommonButton, this one is cast to
    // Button, so the layout must use a Button or a subclass of it for this id.
    target.btnExchange = Utils.castView(view, R.id.btn_exchange, "field 'btnExchange'", Button.class);
    btnExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last lookup. Any required id that is missing means none of the later bindings
    // take place, because the exception leaves the constructor.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the activity into a local so its fields can still be cleared after this.target has
    // been set to null.
    WelfareCenterActivity target = this.target;
    // A second call, or a call after the state has been cleared, fails at once instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before any other work, so a repeat call hits the check above even if the rest
    // of this method were to throw partway through.
    this.target = null;

    // After this point the activity's view fields are null. Activity code that still reads them,
    // such as a late callback, gets null instead of a detached view.
    target.ivBg = null;
    target.avf = null;
    target.tvCoin = null;
    target.btnCoinDetail = null;
    target.ivCoin = null;
    target.tvCoinValue = null;
    target.tvWallet = null;
    target.btnWalletDetail = null;
    target.ivRedPacket = null;
    target.tvRedValue = null;
    target.llMoney = null;
    target.btnWithdraw = null;
    target.btnCertification = null;
    target.tvCertificationAward = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.tvBindMoney = null;
    target.btnBinding = null;
    target.rlCertification = null;
    target.tvDayNum = null;
    target.tvSignCoin1 = null;
    target.ivSign1 = null;
    target.tvSignDay1 = null;
    target.llSign1 = null;
    target.tvSignCoin2 = null;
    target.ivSign2 = null;
    target.tvSignDay2 = null;
    target.llSign2 = null;
    target.tvSignCoin3 = null;
    target.ivSign3 = null;
    target.tvSignDay3 = null;
    target.llSign3 = null;
    target.tvSignCoin4 = null;
    target.ivSign4 = null;
    target.tvSignDay4 = null;
    target.llSign4 = null;
    target.tvSignCoin5 = null;
    target.ivSign5 = null;
    target.tvSignDay5 = null;
    target.llSign5 = null;
    target.tvSignCoin6 = null;
    target.ivSign6 = null;
    target.tvSignDay6 = null;
    target.llSign6 = null;
    target.tvSignCoin7 = null;
    target.ivSign7 = null;
    target.tvSignDay7 = null;
    target.llSign7 = null;
    target.llSign = null;
    target.btnSign = null;
    target.rlSign = null;
    target.tvTaskName = null;
    target.ivTaskIcon1 = null;
    target.ivTaskName1 = null;
    target.ivTaskHint1 = null;
    target.tvTaskCoin1 = null;
    target.btnTask1 = null;
    target.rlTask1 = null;
    target.ivTaskIcon2 = null;
    target.ivTaskName2 = null;
    target.ivTaskHint2 = null;
    target.tvTaskCoin2 = null;
    target.btnTask2 = null;
    target.rlTask2 = null;
    target.ivTaskIcon3 = null;
    target.ivTaskName3 = null;
    target.ivTaskHint3 = null;
    target.tvTaskCoin3 = null;
    target.btnTask3 = null;
    target.rlTask3 = null;
    target.ivTaskIcon4 = null;
    target.ivTaskName4 = null;
    target.ivTaskHint4 = null;
    target.tvTaskCoin4 = null;
    target.btnTask4 = null;
    target.rlTask4 = null;
    target.rlTask = null;
    target.mSpring = null;
    target.appBackBar = null;
    target.rlBind = null;
    target.lineSign = null;
    target.lineUnsign = null;
    target.tvDayCoin = null;
    target.etBind = null;
    target.scroll = null;
    target.btnExchange = null;
    target.container = null;

    // Removes each stored listener. The anonymous listeners capture target, so without this step a
    // view that outlives the screen would keep the activity reachable. Each stored field is set to
    // null after its listener is cleared.
    btnCoinDetailView.setOnClickListener(null);
    btnCoinDetailView = null;
    btnWalletDetailView.setOnClickListener(null);
    btnWalletDetailView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
    btnCertificationView.setOnClickListener(null);
    btnCertificationView = null;
    btnBindingView.setOnClickListener(null);
    btnBindingView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    btnTask1View.setOnClickListener(null);
    btnTask1View = null;
    btnTask2View.setOnClickListener(null);
    btnTask2View = null;
    btnTask3View.setOnClickListener(null);
    btnTask3View = null;
    btnTask4View.setOnClickListener(null);
    btnTask4View = null;
    // The exchange button is released last. All eleven stored views are now cleared, which matches
    // the eleven listeners installed in the constructor.
    btnExchangeView.setOnClickListener(null);
    btnExchangeView = null;
  }
}
