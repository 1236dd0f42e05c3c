package com.tencent.qcloud.tuicore.web.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qcloud.tuicore.web.ui.AcWebActivity;

/** Opens a page in the app's web screen (AcWebActivity); extras pass its look (title bar, status bar...). */
public class ACWeb {

    public static void showWeb(Context context, String url) {
        showWeb(context, url, null);
    }

    public static void showWeb(Context context, String url, Bundle extras) {
        Intent intent = new Intent(context, AcWebActivity.class);
        if (extras != null) intent.putExtras(extras);
        intent.putExtra(AcWebActivity.WEBVIEW_URL, url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
