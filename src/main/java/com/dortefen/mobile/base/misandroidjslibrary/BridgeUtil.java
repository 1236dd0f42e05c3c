/*
 * Turns a bridge url into a BridgeModel and loads asset scripts into the page.
 * getDataFromReturnUrl checks the scheme, host, path and data, then builds the model through a
 * Parcel. BridgeWebViewClient calls webViewLoadLocalJs after each page finishes.
 */
package com.dortefen.mobile.base.misandroidjslibrary;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.tencent.qcloud.tuicore.util.NetStateUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Bridge helpers. A JS call arrives as meishi://target/action?identifier=id&data=urlencoded-json
 * (the form MSJSBridge.js navigates to); the reply goes to window.Callback(id, status, data).
 */
public class BridgeUtil {

    public static boolean checkNetwork(Context context) {
        return NetStateUtil.haveNet(context);
    }

    /**
     * Returns null for anything that is not a well-formed bridge call.
     */
    public static BridgeModel getDataFromReturnUrl(String url) {
        // The scheme test comes before parsing, so ordinary page links give null and are never
        // treated as calls.
        if (url == null || !url.startsWith(BridgeWebViewClient.BRIDGE_SCHEME)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        List<String> path = uri.getPathSegments();
        if (TextUtils.isEmpty(uri.getHost()) || path.isEmpty()) {
            return null;
        }
        String data = uri.getQueryParameter("data");
        String json;
        try {
            // getQueryParameter has already url-decoded data, and parsing then re-serializing
            // normalizes it. For ...?identifier=7&data=%7B%22a%22%3A1%7D the json is {"a":1}.
            // Missing or empty data becomes "{}", and malformed JSON throws a RuntimeException,
            // which gives null.
            json = TextUtils.isEmpty(data) ? "{}" : JsonParser.parseString(data).toString();
        } catch (RuntimeException e) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            // The strings go in as host, first path segment, json, identifier. CREATOR reads them
            // back in sequence, so reordering these writes swaps fields. A missing identifier is
            // written as null.
            parcel.writeString(uri.getHost());
            parcel.writeString(path.get(0));
            parcel.writeString(json);
            parcel.writeString(uri.getQueryParameter("identifier"));
            // Rewinds to the start so reading begins with the first string rather than past the
            // end.
            parcel.setDataPosition(0);
            return BridgeModel.CREATOR.createFromParcel(parcel);
        } finally {
            // Returns the parcel to the pool even when createFromParcel throws.
            parcel.recycle();
        }
    }

    /**
     * Runs an asset script in the page.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        // try-with-resources closes the asset stream whether the read succeeds or fails.
        try (InputStream in = view.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            view.loadUrl("javascript:" + out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
