/*
 * IProvider contract for IM connection: connecting with a callback and Bundle, a splash-start
 * hook, and refreshing a DContact or resetting the IM user.
 */
package com.dortefen.mobile.router_base.im;

import android.os.Bundle;

import com.dortefen.mobile.base.app.bean.DContact;
import com.dortefen.mobile.middle.mis.base.route.IProvider;

public interface IConnectImService extends IProvider {
    void onConnectToIm(IConnectCallBack callBack, Bundle bundle);

    void onLoginSplashStart();

    void onShouldRefreshUserToDb(DContact contact);

    void onShouldResetImUser();
}
