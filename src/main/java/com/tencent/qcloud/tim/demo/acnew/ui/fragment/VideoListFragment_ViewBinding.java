package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  /**
   * findRequiredViewAsType throws if either view is missing from the layout or has another type.
   */
  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
  }

  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSpring = null;
  }
}
