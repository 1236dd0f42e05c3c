/*
 * Gives the image viewer a spinner as its loading view; start shows it and stop hides it.
 */
package com.tencent.qcloud.tuikit.discover.utils;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import byc.imagewatcher.ImageWatcher;

/** A spinner while the image viewer loads a picture. */
public class CustomLoadingUIProvider implements ImageWatcher.LoadingUIProvider {
    @Override
    public View initialView(Context context) {
        return new ProgressBar(context);
    }

    @Override
    public void start(View loadView) {
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop(View loadView) {
        // GONE, not INVISIBLE, so the hidden spinner takes no space.
        loadView.setVisibility(View.GONE);
    }
}
