/*
 * Binds ShareUserListActivity's header, list, SpringView and cancellation-notice views into its
 * fields by resource ID, and routes clicks on the inviter header row to the activity's
 * onClick(View). Only that one row gets a listener, held in a field so unbind() can remove it.
 * unbind() then nulls every bound field and fails if it is called a second time.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;

public class ShareUserListActivity_ViewBinding implements Unbinder {
  private ShareUserListActivity target;

  /**
   * Header row view, kept so unbind() can detach its click listener.
   */
  private View rlShareFriendClickView;

  public ShareUserListActivity_ViewBinding(ShareUserListActivity target) {
    // Searches the activity's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ShareUserListActivity_ViewBinding(final ShareUserListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent from the layout or the view has another type.
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share_friend, "field 'rlShareFriend' and method 'onClick'");
    target.rlShareFriend = Utils.castView(view, R.id.rl_share_friend, "field 'rlShareFriend'", RelativeLayout.class);
    rlShareFriendClickView = view;
    // The debouncing listener filters rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.tvCancelNum = Utils.findRequiredViewAsType(source, R.id.tv_cancel_num, "field 'tvCancelNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareUserListActivity target = this.target;
    // Guards against a second unbind, when the click view would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBackBar = null;
    target.ivAvatar = null;
    target.tvUserId = null;
    target.tvTime = null;
    target.rlShareFriend = null;
    target.recyclerView = null;
    target.mSpring = null;
    target.tvCancelNum = null;

    rlShareFriendClickView.setOnClickListener(null);
    rlShareFriendClickView = null;
  }
}
