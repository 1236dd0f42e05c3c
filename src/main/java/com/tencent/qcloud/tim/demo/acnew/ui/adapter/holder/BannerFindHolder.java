/*
 * Holds a RecyclerView row whose item view is a FrameLayout, exposed through a public field so the
 * adapter can fill it.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter.holder;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class BannerFindHolder extends RecyclerView.ViewHolder {

    public FrameLayout cotainer;

    public BannerFindHolder(FrameLayout itemView) {
        super(itemView);
        this.cotainer = itemView;
    }
}
