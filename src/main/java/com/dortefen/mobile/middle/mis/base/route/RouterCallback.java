/*
 * Receives a route's final status, its uri and a message.
 */
package com.dortefen.mobile.middle.mis.base.route;

import android.net.Uri;

public interface RouterCallback {
    void callback(RouteStatus status, Uri uri, String message);
}
