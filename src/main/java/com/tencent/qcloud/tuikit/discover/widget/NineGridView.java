/*
 * Lays out one image view per adapter item, at most nine, in rows of square cells with a 4 dp gap.
 * setAdapter rebuilds the children, onMeasure sizes each child and the total height, and onLayout
 * places the children at their measured sizes. A lone picture uses the setSingleImageSize size
 * when it is set, else one grid cell.
 */
package com.tencent.qcloud.tuikit.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qcloud.tuikit.discover.adapter.NineImageAdapter;

/**
 * Up to nine pictures in a grid of three columns (two for four pictures); a single picture takes
 * the size set by setSingleImageSize (dp). Cells are keyed by position in getImageViews.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX = 9;
    private final int gap;
    private int singleWidth, singleHeight;
    private NineImageAdapter adapter;
    private OnImageClickListener listener;
    private final SparseArray<ImageView> imageViews = new SparseArray<>();

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(4);
    }

    /**
     * Rounds to the nearest pixel: 4 dp at density 3 gives 12.5, cast down to 12.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width and height are in dp; while the width is 0 (unset), a lone picture falls back to a
     * grid cell.
     */
    public void setSingleImageSize(int width, int height) {
        singleWidth = dp(width);
        singleHeight = dp(height);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(NineImageAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        imageViews.clear();
        int count = Math.min(adapter.getCount(), MAX);
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.generateImageView(i);
            final int position = i;
            // The listener is read at click time, so setting it after setAdapter still takes
            // effect.
            imageView.setOnClickListener(v -> {
                if (listener != null) listener.onImageClick(position, v);
            });
            imageViews.put(i, imageView);
            addView(imageView);
        }
        requestLayout();
    }

    /**
     * The live map, emptied and refilled by each setAdapter.
     */
    public SparseArray<ImageView> getImageViews() {
        return imageViews;
    }

    private int columns() {
        int count = getChildCount();
        // Four pictures give two columns (a 2 by 2 block); one to three give that many, five to
        // nine give three.
        return count == 4 ? 2 : Math.min(count, 3);
    }

    private int cellSize(int width) {
        // Always a third of the width less two gaps, even with fewer columns: 1000 px and a 12 px
        // gap give 325 px cells.
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count == 1 && singleWidth > 0) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(singleWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(singleHeight, MeasureSpec.EXACTLY));
            height = singleHeight;
        } else if (count > 0) {
            int cell = cellSize(width);
            // Ceiling division: five pictures in three columns give two rows, so the height is 2 ×
            // 325 + 12 = 662 px.
            int rows = (count + columns() - 1) / columns();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            height = rows * cell + (rows - 1) * gap;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) return;
        // A lone sized picture sits at the origin, so its cell step is 0.
        int cell = count == 1 && singleWidth > 0 ? 0 : cellSize(r - l);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left = (i % columns()) * (cell + gap), top = (i / columns()) * (cell + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
