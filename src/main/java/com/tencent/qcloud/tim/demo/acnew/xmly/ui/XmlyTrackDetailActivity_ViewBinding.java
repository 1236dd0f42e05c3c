/*
 * Looks up every view of the track detail screen inside source by its id and stores it in the
 * matching field of the activity. Ten of these views are clickable; each gets a debouncing
 * listener that forwards to the activity's one onClick(View), which has to tell them apart by the
 * clicked view. The same ten views are also kept in this object's own fields, so unbind can detach
 * their listeners after the activity's fields are gone. unbind clears everything and may run only
 * once; a second call throws.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.VoisePlayingIcon;
import com.tencent.qcloud.tuicore.view.AppBackBar;

public class XmlyTrackDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is also how a repeated unbind
   * is detected.
   */
  private XmlyTrackDetailActivity target;
  /**
   * The clickable views, one field each, kept here because unbind nulls the activity's fields
   * before it removes the listeners.
   */
  private View viewIvPlay;
  private View viewIvPro;
  private View viewIvNext;
  private View viewLlCollect;
  private View viewIvCollect;
  private View viewIvFold;
  private View viewIvList;
  private View viewLlAlbum;
  private View viewIv15Left;
  private View viewIv15Right;

  /**
   * source is the root searched by id; a missing id or a view of another type makes the lookup
   * throw, with the quoted description naming the field in the message.
   */
  public XmlyTrackDetailActivity_ViewBinding(final XmlyTrackDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the listener goes on the very object that is cast into
    // the activity's field.
    View view;
    target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    // Found untyped first, then cast; the description names both the field and onClick because
    // this one view serves both.
    view = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'onClick'");
    target.ivList = Utils.castView(view, R.id.iv_list, "field 'ivList'", ImageView.class);
    viewIvList = view;
    // Drops further clicks until the main thread has handled the first one, so a double tap runs
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view on; every clickable view ends in this same activity method.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fold, "field 'ivFold' and method 'onClick'");
    target.ivFold = Utils.castView(view, R.id.iv_fold, "field 'ivFold'", ImageView.class);
    viewIvFold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pro, "field 'ivPro' and method 'onClick'");
    target.ivPro = Utils.castView(view, R.id.iv_pro, "field 'ivPro'", ImageView.class);
    viewIvPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views from here to llSimilar are only stored; they get no listener.
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llSimilar = Utils.findRequiredViewAsType(source, R.id.ll_similar, "field 'llSimilar'", LinearLayout.class);
    // The album row is clickable too and goes to the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_album, "field 'llAlbum' and method 'onClick'");
    target.llAlbum = Utils.castView(view, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
    viewLlAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Album cover, album title and the playing icon are only stored.
    target.ivAlbumCover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'ivAlbumCover'", ImageView.class);
    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
    target.vpi = Utils.findRequiredViewAsType(source, R.id.vpi, "field 'vpi'", VoisePlayingIcon.class);
    // The two 15 buttons follow the same find, cast, keep and listen steps as the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.iv_15_left, "field 'iv15Left' and method 'onClick'");
    target.iv15Left = Utils.castView(view, R.id.iv_15_left, "field 'iv15Left'", ImageView.class);
    viewIv15Left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_15_right, "field 'iv15Right' and method 'onClick'");
    target.iv15Right = Utils.castView(view, R.id.iv_15_right, "field 'iv15Right'", ImageView.class);
    viewIv15Right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    XmlyTrackDetailActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not used after unbinding.
    target.appBackBar = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvCurrentTime = null;
    target.tvAllTime = null;
    target.seekBar = null;
    target.tvCollect = null;
    target.ivList = null;
    target.ivFold = null;
    target.ivCollect = null;
    target.llCollect = null;
    target.ivPro = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.mSpring = null;
    target.recyclerView = null;
    target.llSimilar = null;
    target.llAlbum = null;
    target.ivAlbumCover = null;
    target.tvAlbumTitle = null;
    target.vpi = null;
    target.iv15Left = null;
    target.iv15Right = null;

    // Each listener captures the activity, so leaving it on a view would keep the activity
    // reachable from that view; the views are reached through this object's own fields because the
    // activity's were nulled above.
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewIvPro.setOnClickListener(null);
    viewIvPro = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvFold.setOnClickListener(null);
    viewIvFold = null;
    viewIvList.setOnClickListener(null);
    viewIvList = null;
    viewLlAlbum.setOnClickListener(null);
    viewLlAlbum = null;
    viewIv15Left.setOnClickListener(null);
    viewIv15Left = null;
    viewIv15Right.setOnClickListener(null);
    viewIv15Right = null;
  }
}
