/*
 * An overlay with two states drawn over the page, a centred spinner or a full-size refresh
 * message. The page code calls showLoading, showFresh or hideAll, and taps on the message go to
 * the registered OnFreshListener.
 */
package com.dortefen.mobile.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers the page while it loads (a spinner) or after it failed (a tap-to-refresh message).
 */
public class LoadingView extends FrameLayout {

    public interface OnFreshListener {
        void onFresh();
    }

    private final ProgressBar loading;
    private final TextView fresh;
    private OnFreshListener freshListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fresh = new TextView(context);
        fresh.setText("页面加载失败，点击刷新");
        fresh.setGravity(Gravity.CENTER);
        fresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set does nothing.
                if (freshListener != null) {
                    freshListener.onFresh();
                }
            }
        });
        addView(fresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Being clickable, the overlay consumes touches so the page beneath can't be tapped while
        // it shows.
        setClickable(true);
        // Starts gone, so the page shows until showLoading or showFresh is called.
        hideAll();
    }

    public void setFreshListener(OnFreshListener listener) {
        freshListener = listener;
    }

    public void hideAll() {
        setVisibility(GONE);
    }

    /**
     * Shows the overlay itself as well as the spinner, since hideAll hid the whole view and not
     * just its children.
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        loading.setVisibility(VISIBLE);
        fresh.setVisibility(GONE);
    }

    public void showFresh() {
        setVisibility(VISIBLE);
        loading.setVisibility(GONE);
        fresh.setVisibility(VISIBLE);
    }
}
