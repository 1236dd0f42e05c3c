/*
 * Lays out a linear list and attaches a PagerSnapHelper, so drags and flings settle on one item.
 * It records the delta of the latest scroll and reports page events through the listener. The
 * first attached child fires onInitComplete, each detached child fires onPageRelease with the
 * direction, and idle scroll state fires onPageSelected for the snapped view. With no listener
 * set, events are dropped.
 */
package com.tencent.qcloud.tim.demo.acnew.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that moves one full-size page at a time (a snap helper) and reports page events to an
 * {@link OnViewPagerListener}.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /** The last scroll's direction: positive towards later pages. */
    private int drift;

    /**
     * Registered on the RecyclerView in onAttachedToWindow; it turns child attach and detach into
     * page events.
     */
    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A child count of one means the attaching view is the only child, as at the first
            // layout of full-size pages.
            if (listener != null && getChildCount() == 1) {
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (listener != null) {
                // Zero or positive drift counts as moving on. For example, a swipe with dy 40
                // reports the page leaving the screen with isNext true.
                listener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // SnapHelper.attachToRecyclerView throws if another fling listener is already set, e.g.
        // when this helper was attached by an earlier attach.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        // Removing first keeps repeated window attaches from registering the listener twice.
        view.removeOnChildAttachStateChangeListener(attachListener);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            // findSnapView gives null when there are no children, and then nothing is reported.
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // With 10 items, settling on position 9 reports isBottom true.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Records the requested delta before scrolling, even the part the list cannot consume at
        // its ends.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
