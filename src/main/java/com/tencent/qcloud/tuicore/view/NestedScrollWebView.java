package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.util.AttributeSet;

/** A web view placed inside a nested scrolling page; like MyWebView, setTouchFalse(true) leaves touches to the page. */
public class NestedScrollWebView extends MyWebView {

    public NestedScrollWebView(Context context) {
        super(context);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
