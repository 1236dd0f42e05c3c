/*
 * Detects the soft keyboard opening and closing by measuring how far the bottom of the window's
 * visible frame moves between global layout passes, and notifies registered listeners on each
 * change of state.
 */
package com.tencent.qcloud.tuicore.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements
        ViewTreeObserver.OnGlobalLayoutListener {

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;
    private int lastSoftKeyboardHeightInPx;

    /**
     * Visible-frame bottom from the previous layout pass; it stays 0 until the first pass, and
     * both checks skip while it is 0, so the first pass only records a baseline.
     */
    private int bottom;

    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        // Registering in the constructor means detection starts as soon as the helper exists.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Positive when the visible area shrank: a bottom falling from 1920 to 1100 gives 820,
        // above 100, so the keyboard counts as opened with height 820; rising back gives -820,
        // below -100, so it counts as closed.
        final int heightDiff = bottom - r.bottom;


        //if more than 100 pixels, its probably a keyboard...
        if (!isSoftKeyboardOpened && heightDiff > 100 && bottom!=0) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < -100 && bottom !=0 ) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }

        // Updated after the comparison so each pass is measured against the one before it.
        bottom = r.bottom;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;
        // Listeners run in the order they were added, and null entries are skipped.
        for (SoftKeyboardStateListener listener: listeners) {
            if (listener != null) {
                LogUtil.e("ac-->虚拟键盘：打开onSoftKeyboardOpened");
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener: listeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);
        void onSoftKeyboardClosed();
    }
}
