package com.dortefen.mobile.lib.analysis;

import android.content.Context;

import com.dortefen.mobile.plugin.weblib.utils.LogUtil;

import java.util.Properties;

/**
 * The web library's analytics events. This app sends them to no analytics service: each event is
 * written to the log.
 */
public class AnalysisCenter {

    public static void onEvent(Context context, String event, Properties properties) {
        LogUtil.i("AnalysisCenter", event + " " + properties);
    }
}
