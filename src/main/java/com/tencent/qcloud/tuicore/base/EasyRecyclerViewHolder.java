/*
 * Plain row object driven by EasyRecyclerViewAdapter. A subclass supplies a layout id and fills
 * views in onBindView, while this base inflates the layout and records the current data, position
 * and view on each bind. The fields are public so that click listeners can read position and data
 * directly.
 */
package com.tencent.qcloud.tuicore.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EasyRecyclerViewHolder<D> {
    public int position;
    public D data;
    public View itemView;
    public int viewType;
    public Context context;

    /**
     * 获得布局id
     *
     */
    public abstract int getLayoutId();

    /**
     * 绑定数据
     *
     */
    public abstract void onBindView(D data);

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public View onCreateItemView(ViewGroup parent, int viewType) {
        this.viewType = viewType;
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        // Casts parent to RecyclerView, so the item view must be created for a RecyclerView.
        // attachRecyclerView is an empty hook for subclasses.
        attachRecyclerView((RecyclerView) parent);

        return itemView == null ? new FrameLayout(parent.getContext()) : itemView;
    }

    /**
     * The fields are set before onBindView, so subclasses can use getData(), position and itemView
     * inside it.
     */
    public void onBind(View itemView, D data, int position) {
        this.data = data;
        this.position = position;
        this.itemView = itemView;
        onBindView(data);
    }

    public int getViewType() {
        return viewType;
    }

    public void attachRecyclerView(RecyclerView parent) {

    }

    public D getData() {
        return data;
    }

    public Context getContext() {
        // Depends on itemView, so onCreateItemView or onBind must have run first.
        return itemView.getContext();
    }
}
