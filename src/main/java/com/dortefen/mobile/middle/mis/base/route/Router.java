package com.dortefen.mobile.middle.mis.base.route;

import android.content.Context;
import android.net.Uri;

/**
 * Static entry point of the router: init once when the app starts, then build a route per call.
 */
public final class Router {

    private Router() {
    }

    public static void init(Context context) {
        _Router.getInstatnce().init(context.getApplicationContext());
    }

    public static void openDebug() {
        _Router.openDebug();
    }

    public static IRouter build(String path) {
        return _Router.getInstatnce().build(Uri.parse(path));
    }
}
