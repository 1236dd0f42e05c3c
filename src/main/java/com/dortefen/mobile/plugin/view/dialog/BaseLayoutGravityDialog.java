/*
 * Base for dialogs whose subclass supplies a layout id. onCreate inflates it into mContentView,
 * which subclasses can use afterwards, and pins the window to the bottom at full width with a
 * height that wraps the content.
 */
package com.dortefen.mobile.plugin.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog sheet at the bottom of the screen, full width, showing getContentViewId()'s layout.
 */
public abstract class BaseLayoutGravityDialog extends Dialog {

    protected View mContentView;

    public BaseLayoutGravityDialog(Context context) {
        super(context);
    }

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(getContext()).inflate(getContentViewId(), null);
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
