/*
 * The BaseAdapter getView looks up the item and passes convertView, the item and the position to
 * the abstract three-argument getView, so subclasses only bind one row.
 */
package com.tencent.qcloud.tuicore.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A BaseAdapter over a list (null counts as empty); subclasses build each row from its item. */
public abstract class AcBaseAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Context context;

    public AcBaseAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Only swaps the list; notifyDataSetChanged must still be called for the view to redraw.
     */
    public void setData(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for a null list, but getCount is then 0, so no position is asked for.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(convertView, getItem(position), position);
    }

    public abstract View getView(View convertView, T entity, int position);
}
