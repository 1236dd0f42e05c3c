/*
 * Connects TrackListFragment's annotated fields to views found in the root view and routes clicks
 * on ll_play and iv_sort to the fragment's onClick, which tells them apart by view id. Both click
 * views are kept in fields so unbind can detach their listeners. unbind also nulls every bound
 * field and throws IllegalStateException if called a second time.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;

public class TrackListFragment_ViewBinding implements Unbinder {
  private TrackListFragment target;

  private View viewIvSort;

  private View viewLlPlay;

  public TrackListFragment_ViewBinding(final TrackListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // The same found view is cast into llPlay and also given the click listener, so the field and
    // the clicks refer to one instance.
    viewLlPlay = Utils.findRequiredView(source, R.id.ll_play, "field 'llPlay' and method 'onClick'");
    target.llPlay = Utils.castView(viewLlPlay, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
    // The debouncing wrapper drops clicks that arrive in quick succession, so a double tap does
    // not start two play calls or two reloads.
    viewLlPlay.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
    target.tvPlayTxt = Utils.findRequiredViewAsType(source, R.id.tv_play_txt, "field 'tvPlayTxt'", TextView.class);
    target.tvNumJi = Utils.findRequiredViewAsType(source, R.id.tv_num_ji, "field 'tvNumJi'", TextView.class);
    viewIvSort = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'onClick'");
    target.ivSort = Utils.castView(viewIvSort, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    // Sort taps reach the same onClick as the play bar; the fragment's switch on the view id picks
    // the branch.
    viewIvSort.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TrackListFragment target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSpring = null;
    target.rlTop = null;
    target.llPlay = null;
    target.ivPlayIcon = null;
    target.tvPlayTxt = null;
    target.tvNumJi = null;
    target.ivSort = null;

    // Removing the listeners stops the views from holding click wrappers that still point at the
    // fragment once bindings are cleared.
    viewIvSort.setOnClickListener(null);
    viewIvSort = null;
    viewLlPlay.setOnClickListener(null);
    viewLlPlay = null;
  }
}
