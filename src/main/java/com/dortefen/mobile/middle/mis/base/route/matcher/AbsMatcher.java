/*
 * Base for matchers, giving subclasses an isEmpty check that treats null and "" alike.
 */
package com.dortefen.mobile.middle.mis.base.route.matcher;

import android.text.TextUtils;

public abstract class AbsMatcher implements Matcher {

    protected boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
