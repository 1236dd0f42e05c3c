/*
 * Looks up the fragment's RecyclerView and SpringView in the given root view and assigns them to
 * its fields. unbind clears those fields and can run only once; a second call throws
 * IllegalStateException.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;

public class SimilarListFragment_ViewBinding implements Unbinder {
  private SimilarListFragment target;

  public SimilarListFragment_ViewBinding(SimilarListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
  }

  @Override
  public void unbind() {
    SimilarListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.mSpring = null;
  }
}
