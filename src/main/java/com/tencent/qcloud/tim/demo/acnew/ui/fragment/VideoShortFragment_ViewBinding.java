/*
 * Binds VideoShortFragment's recycler view and SpringView from the inflated layout; each lookup
 * fails if the id is missing or of the wrong type. unbind nulls both fields and throws
 * IllegalStateException on a second call, since target is cleared on the first.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;

public class VideoShortFragment_ViewBinding implements Unbinder {
    private VideoShortFragment target;

    public VideoShortFragment_ViewBinding(VideoShortFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mSpring = Utils.findRequiredViewAsType(source, R.id.m_spring, "field 'mSpring'", SpringView.class);
    }

    @Override
    public void unbind() {
        VideoShortFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mSpring = null;
    }
}
