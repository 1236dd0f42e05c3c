package com.tencent.qcloud.tuicore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/** A web view for inline HTML inside a scrolling page; setTouchFalse(true) leaves touches to the page. */
public class MyWebView extends WebView {
    private boolean touchFalse;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchFalse(boolean touchFalse) {
        this.touchFalse = touchFalse;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchFalse && super.onTouchEvent(event);
    }
}
