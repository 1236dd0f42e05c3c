/*
 * Generic RecyclerView adapter that pairs each row with a plain EasyRecyclerViewHolder, created by
 * reflection from the subclass's first type argument. onCreateViewHolder creates V, lets it
 * inflate its layout and wraps it in the inner ViewHolder. onBindViewHolder hands the list item to
 * V and runs subclass hooks before and after. Click handling uses a listener read from a tag on
 * the RecyclerView when the adapter is attached. Each row view carries its holder as a tag, so
 * that listener can recover the position and data.
 */
package com.tencent.qcloud.tuicore.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tencent.qcloud.tuicore.R;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class EasyRecyclerViewAdapter<V extends EasyRecyclerViewHolder<D>, D> extends RecyclerView.Adapter<EasyRecyclerViewAdapter<V, D>.ViewHolder> {

    public static final int TAG_ONITEMCLICK_SET = 17825823;
    protected OnItemClickListener onitemClickListener;

    /**
     * Kept by reference, not copied. Callers that change the list in place must notify the adapter
     * themselves.
     */
    private List<D> datas;

    public EasyRecyclerViewAdapter() {
        datas = new ArrayList<>();
    }

    public EasyRecyclerViewAdapter(List<D> datas) {
        this.datas = datas;
    }

    public void setDatas(List<D> datas) {
        // A null list is ignored, leaving the old data in place with no refresh.
        if (datas != null) {
            this.datas = datas;
            notifyDataSetChanged();
        }
    }

    public List<D> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public EasyRecyclerViewAdapter<V, D>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // This works only when the runtime class directly extends this adapter with V named
            // concretely, for example class A extends EasyRecyclerViewAdapter<MyHolder, Item>, and
            // V has a public no-argument constructor. Any failure falls back to an empty
            // FrameLayout row with no holder, which onBindViewHolder then skips.
            Class<V> viewClass = (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            V holder = viewClass.newInstance();
            return new ViewHolder(holder.onCreateItemView(parent, viewType), holder);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Read only on attach, so the listener tag must be set on the RecyclerView before
        // setAdapter. A later change to the tag is not seen until the adapter is attached again.
        onitemClickListener = (OnItemClickListener) recyclerView.getTag(R.id.easy_itemclick_listener);
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getRecyclerViewHolder() != null) {
            // 绑定前回调，便于子类处理
            onBeforeBindViewHolder((V) holder.getRecyclerViewHolder(), position);
            // onBind stores the item and position on the holder; the click listener later reads
            // them back from there.
            holder.getRecyclerViewHolder().onBind(holder.itemView, datas.get(position), position);
            if (onitemClickListener != null) {
                // The tag lets the single shared listener map a clicked row view back to its
                // holder.
                holder.itemView.setTag(R.id.easy_holoer_data, holder.getRecyclerViewHolder());
                // 统一设置点击和长按监听
                holder.itemView.setOnClickListener(onitemClickListener);
                holder.itemView.setOnLongClickListener(onitemClickListener);
            }

            // Hooks run in this order: onBeforeBindViewHolder, holder.onBind, listener setup, then
            // this subclass hook.
            onBindViewHolder((V) holder.getRecyclerViewHolder(), position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public Class<V> getViewClass() {
        return (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected D getData(int position) {
        return datas.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private EasyRecyclerViewHolder recyclerViewHolder;

        public ViewHolder() {
            super(null);
        }

        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(View view, EasyRecyclerViewHolder holder) {
            super(view);
            recyclerViewHolder = holder;
            // Binds the plain holder object's ButterKnife fields against the row view.
            ButterKnife.bind(holder, view);
        }

        public EasyRecyclerViewHolder getRecyclerViewHolder() {
            return recyclerViewHolder;
        }

    }

    public void onBeforeBindViewHolder(V holder, int position) {
    }

    public void onBindViewHolder(V holder, int position) {
    }

    //    提供默认实现OnItemClickListener holder 和postion
    public interface OnItemClickListener<V extends EasyRecyclerViewHolder<D>, D> extends View.OnClickListener, View.OnLongClickListener {
        @Override
        default void onClick(View v) {
            EasyRecyclerViewHolder holder = (EasyRecyclerViewHolder) v.getTag(R.id.easy_holoer_data);
            // holder.position is the position stored at the last bind; it is not looked up again
            // at click time.
            click((V) holder, holder.position, (D) holder.data);
        }

        void click(V holder, int postion, D data);

        @Override
        default boolean onLongClick(View v) {
            EasyRecyclerViewHolder holder = (EasyRecyclerViewHolder) v.getTag(R.id.easy_holoer_data);
            longClick((V) holder, holder.position, (D) holder.data);
            // Returning false leaves the long press unconsumed.
            return false;
        }

        default void longClick(V holder, int postion, D data) {
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Rows created by the fallback have no holder, so they get no callback.
        if (holder.getRecyclerViewHolder() != null) {
            holder.getRecyclerViewHolder().onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getRecyclerViewHolder() != null) {
            holder.getRecyclerViewHolder().onViewDetachedFromWindow();
        }
    }
}
