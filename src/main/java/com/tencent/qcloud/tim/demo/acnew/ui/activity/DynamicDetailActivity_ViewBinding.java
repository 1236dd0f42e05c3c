/*
 * Wires DynamicDetailActivity's fields to the views of its layout and routes the clickable ones to
 * the activity. The constructor looks up every id under source and assigns the typed view straight
 * into the activity's field. For each clickable view it also keeps the raw View in a private field
 * and installs a DebouncingOnClickListener that forwards to target.onClick. unbind undoes both
 * halves: it nulls the activity's fields and detaches every listener it installed, and it may run
 * only once per binding.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuikit.discover.widget.NineGridView;

/**
 * Butterknife binding for DynamicDetailActivity: its views by id, and the eight clickable ones
 * sharing the activity's onClick.
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private DynamicDetailActivity target;

  /**
   * One raw View is kept per clickable so unbind can remove exactly the listeners this binding
   * added, even though the activity's own fields are nulled first.
   */
  private View ivCommentView;
  private View ivLikeView;
  private View tvCommentNumView;
  private View btnSendView;
  private View ivAvatarView;
  private View tvLikeNumView;
  private View dongtaiVideosView;
  private View tvDeleteView;

  /**
   * Uses the window's decor view as the search root, so it only works after the activity has
   * called setContentView; before that none of the required ids are found.
   */
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a view of another type throws at once with a message
    // naming the field, instead of leaving the field null.
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.m_scrollview, "field 'mScrollview'", NestedScrollView.class);
    // The pattern is find, cast, remember, listen: the view is found once, and the same instance
    // is both cast into ivAvatar and stored in ivAvatarView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickables call the same onClick with the clicked view, so the activity must
        // tell them apart by view id.
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.dongtaiLayoutNine = Utils.findRequiredViewAsType(source, R.id.dongtai_layout_nine, "field 'dongtaiLayoutNine'", NineGridView.class);
    view = Utils.findRequiredView(source, R.id.dongtai_videos, "field 'dongtaiVideos' and method 'onClick'");
    target.dongtaiVideos = Utils.castView(view, R.id.dongtai_videos, "field 'dongtaiVideos'", ImageView.class);
    dongtaiVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum' and method 'onClick'");
    target.tvCommentNum = Utils.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    tvCommentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum' and method 'onClick'");
    target.tvLikeNum = Utils.castView(view, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    tvLikeNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLikeList = Utils.findRequiredViewAsType(source, R.id.iv_like_list, "field 'ivLikeList'", ImageView.class);
    target.recyclerLike = Utils.findRequiredViewAsType(source, R.id.recycler_like, "field 'recyclerLike'", RecyclerView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recyclerComment'", RecyclerView.class);
    // line takes findRequiredView alone, so any view type under that id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", CommonButton.class);
    btnSendView = view;
    // btnSend forwards through the same debouncing listener, so rapid repeat taps on send are
    // filtered before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field first, so the state check and the reset
    // happen before any view is touched.
    DynamicDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; code that uses these fields
    // after unbind will see null.
    target.appBackBar = null;
    target.mSpring = null;
    target.mScrollview = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDelete = null;
    target.tvContent = null;
    target.dongtaiLayoutNine = null;
    target.dongtaiVideos = null;
    target.rlVideo = null;
    target.ivComment = null;
    target.tvCommentNum = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.ivLikeList = null;
    target.recyclerLike = null;
    target.recyclerComment = null;
    target.line = null;
    target.rlComment = null;
    target.etComment = null;
    target.btnSend = null;
    target.llComment = null;

    // Listeners are removed from the saved raw views, because the activity's fields were already
    // set to null above.
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    tvCommentNumView.setOnClickListener(null);
    tvCommentNumView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvLikeNumView.setOnClickListener(null);
    tvLikeNumView = null;
    dongtaiVideosView.setOnClickListener(null);
    dongtaiVideosView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
