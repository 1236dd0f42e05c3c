/*
 * Declares the router's request builder and actions. The methods returning IRouter set the Uri or
 * RouteRequest, extras, request code, flags, action, type, animations, green channel and dump
 * interceptors, and return a router so calls can be chained. The go overloads, navigation,
 * getProvider and getFragment then carry out the request for a Context or for a platform or
 * androidx Fragment, with an optional RouterCallback.
 */
package com.dortefen.mobile.middle.mis.base.route;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import java.util.List;

public interface IRouter {

    IRouter callback(RouterCallback callback);

    IRouter build(Uri uri);

    IRouter build(RouteRequest request);

    IRouter with(Bundle bundle);

    IRouter with(PersistableBundle bundle);

    IRouter with(String key, Object value);

    IRouter requestCode(int requestCode);

    IRouter addDumpInterceptors(List<DumpInterceptor> dumpInterceptors);

    IRouter setFlags(int flags);

    IRouter setAction(String action);

    IRouter setType(String type);

    IRouter greenChannel();

    IRouter anim(int enterAnim, int exitAnim);

    <T> T navigation(Context context);

    void go(Fragment fragment);

    void go(androidx.fragment.app.Fragment fragment);

    void go(Context context);

    void go(Fragment fragment, RouterCallback callback);

    void go(androidx.fragment.app.Fragment fragment, RouterCallback callback);

    void go(Context context, RouterCallback callback);

    <T> T getProvider(Object object);

    Object getFragment(Object o);

}
