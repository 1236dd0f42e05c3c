/*
 * Extends the JzvdStd player to forward playback progress, double taps and long presses to one
 * optional listener. It also hides the top and bottom control bars on the first control update
 * after isFirstAllControlsVisiblity is set.
 */
package com.tencent.qcloud.tim.demo.acnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * The short-video page's player: JzvdStd with its own layout, handing progress, double taps and
 * long presses on the picture to a listener; a single tap still toggles the controls.
 */
public class ShortVideoJzvdStd extends JzvdStd {

    public interface OnListener {
        void onProgress(int progress, long time, long duration);

        void onDoubleTap(MotionEvent e);

        void onLongPress(MotionEvent e);
    }

    /** Set before each start: the first change of the controls after it keeps the bars hidden. */
    public boolean isFirstAllControlsVisiblity;
    private OnListener listener;

    public ShortVideoJzvdStd(Context context) {
        super(context);
        initGestures(context);
    }

    public ShortVideoJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures(context);
    }

    private void initGestures(Context context) {
        // Replaces the player's inherited gestureDetector with one built on the application
        // context.
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap(e);
                }
                // Returning true marks the double tap as handled even when no listener is set.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap window passes, so a double
                // tap never also toggles the controls; no toggle happens while mChangePosition or
                // mChangeVolume is set.
                if (!mChangePosition && !mChangeVolume) {
                    onClickUiToggle();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onLongPress(e);
                }
            }
        });
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        // The player's own progress handling runs before the listener is told.
        super.onProgress(progress, position, duration);
        if (listener != null) {
            listener.onProgress(progress, position, duration);
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // The flag is consumed on first use, so only one call hides the bars; the other
        // visibilities pass through unchanged.
        if (isFirstAllControlsVisiblity) {
            isFirstAllControlsVisiblity = false;
            topCon = View.INVISIBLE;
            bottomCon = View.INVISIBLE;
        }
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
    }
}
