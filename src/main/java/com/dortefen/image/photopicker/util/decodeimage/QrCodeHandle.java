package com.dortefen.image.photopicker.util.decodeimage;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.mobile.plugin.qrcode.display.activity.CodeResultActivity;
import com.dortefen.mobile.plugin.weblib.ui.WebActivity;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.SimpleConfig;

public class QrCodeHandle {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile QrCodeHandle mInstance = null;

    private QrCodeHandle(){

    }

    public static QrCodeHandle getInstance(){
        if (mInstance == null){
            synchronized (QrCodeHandle.class){
                if (mInstance == null){
                    mInstance = new QrCodeHandle();
                }
            }
        }
        return mInstance;
    }

    public void dealResult(String result, Activity activity){
        String url = result.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            startWeb(url, activity);
        } else {
            startCodeResult(result, activity);
        }
    }

    private void startWeb(String url, Activity activity){
        DefaultConfig.Builder builder = new DefaultConfig.Builder().setUrl(url);
        DefaultConfig config = new SimpleConfig(builder);

        Intent intent = WebActivity.newIntent(activity, config);
        activity.startActivity(intent);
        // Finishing removes the scanning activity from the back stack once the web screen starts.
        activity.finish();
    }

    private void startCodeResult(String result, Activity activity){
        Intent intent = new Intent(activity, CodeResultActivity.class);
        // The result screen reads the text under the "scan_result" extra key.
        intent.putExtra("scan_result", result);
        activity.startActivity(intent);
        activity.finish();
    }
}
