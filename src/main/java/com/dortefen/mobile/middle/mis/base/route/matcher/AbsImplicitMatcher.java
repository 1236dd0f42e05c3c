/*
 * Base for implicit matchers; generate ignores the context and class and wraps the given URI in an
 * ACTION_VIEW Intent.
 */
package com.dortefen.mobile.middle.mis.base.route.matcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 使用隐式匹配器的都使用该匹配器，规则相同，建立抽象是为了区分。
 * 比如都是传字符串，实际的类型可能有的程序通过uri来定位，有的通过action来定位
 */
public abstract class AbsImplicitMatcher extends AbsMatcher {

    @Override
    public Object generate(Context context, Uri uri, Class<?> clazz) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
