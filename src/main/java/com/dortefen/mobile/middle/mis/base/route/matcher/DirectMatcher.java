/*
 * Explicit matcher that accepts only a non-empty target equal to the URI's full string form; the
 * URI must be non-null and the request is unused.
 */
package com.dortefen.mobile.middle.mis.base.route.matcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.mobile.middle.mis.base.route.RouteRequest;

public class DirectMatcher extends AbsExplicitMatcher {
    @Override
    public boolean match(Context context, Uri uri, String target, RouteRequest request) {
        return !isEmpty(target) && TextUtils.equals(uri.toString(), target);
    }
}
