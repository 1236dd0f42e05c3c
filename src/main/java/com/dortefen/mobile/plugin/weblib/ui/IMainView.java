/*
 * Exposes the web screen's widgets and its Activity through getters, so code can drive the page
 * through this interface.
 */
package com.dortefen.mobile.plugin.weblib.ui;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortefen.mobile.base.misandroidjslibrary.BridgeWebView;
import com.dortefen.mobile.loadingview.LoadingView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The web screen's views that configs and logics drive.
 */
public interface IMainView {
    BridgeWebView getWebView();

    Activity getContext();

    LoadingView getErrorMessageView();

    ProgressBar getProgressBar();

    TextView getTitleTV();

    AppBarLayout getAppBarLayout();

    ImageButton getCloseButton();
}
