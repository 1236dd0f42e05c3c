/*
 * Contract for route matchers: match decides whether a URI fits a registered target string, and
 * generate builds the routed object.
 */
package com.dortefen.mobile.middle.mis.base.route.matcher;

import android.content.Context;
import android.net.Uri;

import com.dortefen.mobile.middle.mis.base.route.RouteRequest;

public interface Matcher {

    boolean match(Context context, Uri uri, String target, RouteRequest request);

    Object generate(Context context, Uri uri, Class<?> clazz);
}
