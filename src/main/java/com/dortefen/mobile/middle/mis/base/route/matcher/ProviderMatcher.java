/*
 * Provider matcher using exact string equality between a non-null URI and a non-empty target, with
 * object creation inherited from AbsProviderMatcher.
 */
package com.dortefen.mobile.middle.mis.base.route.matcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.mobile.middle.mis.base.route.RouteRequest;

public class ProviderMatcher extends AbsProviderMatcher {

    @Override
    public boolean match(Context context, Uri uri, String target, RouteRequest request) {
        return !isEmpty(target) && TextUtils.equals(uri.toString(), target);
    }
}
