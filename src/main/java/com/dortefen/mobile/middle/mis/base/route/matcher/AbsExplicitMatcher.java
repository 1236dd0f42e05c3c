package com.dortefen.mobile.middle.mis.base.route.matcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Matchers for routes registered with a class: an Activity becomes an explicit Intent, a fragment
 * class a new instance (null if it can't be made).
 */
public abstract class AbsExplicitMatcher extends AbsMatcher {

    @Override
    public Object generate(Context context, Uri uri, Class<?> clazz) {
        if (Activity.class.isAssignableFrom(clazz)) {
            return new Intent(context, clazz);
        }
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
