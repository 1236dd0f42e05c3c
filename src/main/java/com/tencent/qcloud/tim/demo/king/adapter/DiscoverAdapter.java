/*
 * Feeds DiscoverNavigation rows into a RecyclerView. setList swaps the whole list and redraws;
 * onBindViewHolder fills the item_discover layout and passes taps to the listener set with
 * setOnItemClickListener. The list starts empty, so nothing shows until setList is called.
 */
package com.tencent.qcloud.tim.demo.king.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.king.interface_.OnItemClickListener;
import com.tencent.qcloud.tim.demo.king.model.DiscoverNavigation;
import com.tencent.qcloud.tuicore.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/** The Discover tab's navigation rows: icon and title; a tap goes to the listener. */
public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The caller's list is kept by reference, not copied, so later changes made by the caller show
     * up after the next notify.
     */
    private List<DiscoverNavigation> list = new ArrayList<>();
    private OnItemClickListener listener;

    public DiscoverAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list as a raw List.
     */
    public List getList() {
        return list;
    }

    public void setList(List<DiscoverNavigation> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because ViewHolder is abstract; the title and icon are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discover, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DiscoverNavigation item = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.title);
        GlideUtil.showImage(item.vicon, (ImageView) holder.itemView.findViewById(R.id.iv_icon));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind time, so it stays
            // right after items move; taps are ignored while no listener is set.
            if (listener != null) listener.onItemClick(v, holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
