/*
 * Base for provider matchers; generate builds an instance of the given class through its
 * no-argument constructor.
 */
package com.dortefen.mobile.middle.mis.base.route.matcher;

import android.content.Context;
import android.net.Uri;

public abstract class AbsProviderMatcher extends AbsMatcher {

    @Override
    public Object generate(Context context, Uri uri, Class<?> clazz) {
        // A null class, or any exception from newInstance such as an abstract class or a missing
        // accessible no-arg constructor, yields null after the stack trace is printed.
        Object object = null;
        if(clazz != null){
            try {
                object = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }
}
