/*
 * Looks up the fragment's RecyclerView and SpringView in the given view by id and stores them in
 * its fields; unbind sets both fields back to null and can run only once.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;

public class CollectMsgFragment_ViewBinding implements Unbinder {
  private CollectMsgFragment target;

  public CollectMsgFragment_ViewBinding(CollectMsgFragment target, View source) {
    this.target = target;

    // Fails at once, naming the field, if the id is missing from the layout or the view there has
    // a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
  }

  @Override
  public void unbind() {
    CollectMsgFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSpring = null;
  }
}
