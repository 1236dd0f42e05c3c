/*
 * Handles WebView download requests by passing the URL to whatever app handles an ACTION_VIEW
 * Intent for it, instead of downloading in-app; the other parameters are only logged. If no app
 * matches, a warning is logged and the download is dropped.
 */
package com.tencent.qcloud.tuicore.web.webkit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

import com.tencent.qcloud.tuicore.web.widget.AcWebView;

public class ACWebViewDownLoadListener implements DownloadListener {

    private AcWebView webView;

    public ACWebViewDownLoadListener(AcWebView acWebView){
        webView = acWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.i("tag", "onDownloadStart-->url=" + url);
        Log.i("tag", "onDownloadStart-->userAgent=" + userAgent);
        Log.i("tag", "onDownloadStart-->contentDisposition=" + contentDisposition);
        Log.i("tag", "onDownloadStart-->mimetype=" + mimetype);
        Log.i("tag", "onDownloadStart-->contentLength=" + contentLength);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity succeed even when the AcWebView's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        try {
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("tag", "onDownloadStart-->no app can view url=" + url, e);
        }
    }
}
