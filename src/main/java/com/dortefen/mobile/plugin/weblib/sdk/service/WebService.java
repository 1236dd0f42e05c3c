package com.dortefen.mobile.plugin.weblib.sdk.service;

import android.content.Context;

import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;

/**
 * An app service a page calls by a mis:// link; data is the text after the link's first "=".
 */
public interface WebService {
    void execute(Context context, String data, DefaultConfig webConfig);
}
