/*
 * Routes WebView browser-chrome events for an AcWebView. Page JavaScript alerts and confirms
 * become blocking ConfirmDialogs. Window close, title, progress and fullscreen custom-view events
 * go to the AcWebView or its listener when one is set. File-chooser requests from
 * onShowFileChooser and from the accept-type openFileChooser overload both go to one
 * onShowFileChooserListener, so callers only handle the Uri[] form. The AcWebView given to the
 * constructor is used without null checks in the forwarding callbacks.
 */
package com.tencent.qcloud.tuicore.web.webkit;

import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.view.dialog.ConfirmDialog;
import com.tencent.qcloud.tuicore.web.widget.AcWebView;

public class ACWebChromeClient extends WebChromeClient {

    /**
     * When null, onShowFileChooser returns false and the accept-type openFileChooser does nothing,
     * so the page gets no chooser; setShowFileChooserListener writes this same public field.
     */
    public onShowFileChooserListener showFileChooserListener;

    /**
     * The view must be non-null because callbacks dereference it unchecked. Several overrides take
     * a parameter also named webView, which shadows this field inside them.
     */
    public ACWebChromeClient(AcWebView acWebView){
        webView = acWebView;
    }

    private View myView = null;

    private AcWebView webView;

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // resultMsg must be non-null because its obj is read for the log; delegating to super
        // declines the popup, since the default returns false, so no child window is created.
        LogUtil.i("ac-->webview-->ACWebChromeClient-->onCreateWindow:"+isDialog+"--"+isUserGesture+"--"+resultMsg.obj
                +"--"+webView.getTag());
        return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView view) {
        super.onCloseWindow(view);
        System.out.println("web-->onCloseWindow");
        LogUtil.i("ac-->web-->onCloseWindow");
        // Without a listener the close request is only logged.
        if(webView.getWebViewListener() != null){
            webView.getWebViewListener().close(view);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress goes to the AcWebView itself rather than its listener, so it is forwarded even
        // when no listener is set.
        webView.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webView.getWebViewListener() != null) {
            webView.getWebViewListener().setTitle(title);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
        Log.i("ac","onJsAlert");
        // Returning true below means the app owns result: the page's script stays blocked until
        // confirm or cancel is called, which is why back press and outside touches are disabled on
        // the dialog. webView here is the parameter, not the field.
        ConfirmDialog confirmDialog = new ConfirmDialog(webView.getContext(),false);
        confirmDialog.show();
        confirmDialog.setMessage(message);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                result.confirm();
            }

            @Override
            public void onCancel() {
                result.cancel();
            }
        });
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        Log.i("ac","onJsBeforeUnload");
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
        Log.i("ac","onJsConfirm");
        // Same flow as onJsAlert; confirm() makes window.confirm return true in the page and
        // cancel() makes it return false.
        ConfirmDialog confirmDialog = new ConfirmDialog(webView.getContext(),true);
        confirmDialog.show();
        confirmDialog.setMessage(message);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                result.confirm();
            }

            @Override
            public void onCancel() {
                result.cancel();
            }
        });
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Log.i("ac","onJsPrompt");
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        if (webView.getWebViewListener() != null) {
            webView.getWebViewListener().onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (webView.getWebViewListener() != null) {
            webView.getWebViewListener().onHideCustomView();
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        LogUtil.i("ac-->web-->openFileChooser3.0:"+valueCallback);
    }

    /**
     * Adapts a single-Uri callback to the listener's Uri[] form. The wrapper delivers the first
     * Uri, or null when the array is null or empty, so two picked files yield only uris[0].
     * fileChooserParams is passed as null, and the AcWebView field is passed as the view.
     */
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        LogUtil.i("ac-->web-->openFileChooser3.0:"+valueCallback);
        if ( showFileChooserListener != null ){
            final ValueCallback<Uri> singleCallback = valueCallback;
            showFileChooserListener.onShowFile(webView, new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] uris) {
                    singleCallback.onReceiveValue(uris != null && uris.length > 0 ? uris[0] : null);
                }
            }, null);
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        LogUtil.i("ac-->web-->openFileChooser3.0:"+valueCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        LogUtil.i("ac-->web-->onShowFileChooser:"+fileChooserParams);
        // Here the listener receives the WebView supplied by the framework, because the parameter
        // shadows the field.
        if ( showFileChooserListener != null ){
            showFileChooserListener.onShowFile(webView,filePathCallback,fileChooserParams);
        }
        // Returning true when a listener is set takes ownership of filePathCallback. Whoever
        // handles it must call onReceiveValue, with null on cancel, or the page's file input stays
        // pending.
        return showFileChooserListener != null;
    }

    /**
     * Implementers should call filePathCallback.onReceiveValue once; fileChooserParams is null
     * when reached through openFileChooser.
     */
    public interface onShowFileChooserListener{
        void onShowFile(WebView webView , ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams );
    }

    public void setShowFileChooserListener(onShowFileChooserListener showFileChooserListener) {
        this.showFileChooserListener = showFileChooserListener;
    }
}
