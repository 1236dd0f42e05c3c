/*
 * IProvider contract with one method, dail, taking a Context and a number.
 */
package com.dortefen.mobile.router_base.im;

import android.content.Context;

import com.dortefen.mobile.middle.mis.base.route.IProvider;

public interface IDailService extends IProvider {
    void dail(Context context, String number);
}
