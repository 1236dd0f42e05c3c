/*
 * Builder side of IRouter. build(...) must be called first, because every other setup call writes
 * into mRouteRequest, and before build that is null and throws NullPointerException. Each call
 * returns this so calls can chain. The two-argument go overloads set the callback and then hand
 * off to the one-argument go that subclasses supply.
 */
package com.dortefen.mobile.middle.mis.base.route;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;

import java.io.Serializable;

/**
 * The builder half of IRouter: every setup call writes into mRouteRequest and returns this.
 */
public abstract class AbsRouter implements IRouter {

    /**
     * Replaced on every build, so a reused router keeps nothing from an earlier route.
     */
    protected RouteRequest mRouteRequest;

    @Override
    public IRouter callback(RouterCallback callback) {
        mRouteRequest.setCallBack(callback);
        return this;
    }

    @Override
    public IRouter build(Uri uri) {
        // Starts a fresh request with empty extras and defaults. The other overload adopts a
        // request built elsewhere, as is.
        mRouteRequest = new RouteRequest(uri);
        return this;
    }

    @Override
    public IRouter build(RouteRequest request) {
        mRouteRequest = request;
        return this;
    }

    @Override
    public IRouter with(Bundle bundle) {
        // A null bundle is ignored rather than clearing or failing.
        if (bundle != null) {
            mRouteRequest.getExtras().putAll(bundle);
        }
        return this;
    }

    @Override
    public IRouter with(PersistableBundle bundle) {
        if (bundle != null) {
            // Bundle.putAll accepts a PersistableBundle, so its values merge into the same extras.
            mRouteRequest.getExtras().putAll(bundle);
        }
        return this;
    }

    @Override
    public IRouter with(String key, Object value) {
        // The order of checks matters. String comes before CharSequence so it goes in with
        // putString. Bundle comes before Parcelable because a Bundle is Parcelable. Parcelable
        // comes before Serializable for types that are both. A Short matches none of the typed
        // cases and lands in putSerializable, while a plain Object throws
        // IllegalArgumentException.
        Bundle extras = mRouteRequest.getExtras();
        if (value == null) {
            // A null value is still stored under the key, as a null String.
            extras.putString(key, null);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof CharSequence) {
            extras.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("unsupported extra type: " + value.getClass());
        }
        return this;
    }

    @Override
    public IRouter requestCode(int requestCode) {
        mRouteRequest.setRequestCode(requestCode);
        return this;
    }

    @Override
    public IRouter setFlags(int flags) {
        mRouteRequest.setFlags(flags);
        return this;
    }

    @Override
    public IRouter setAction(String action) {
        mRouteRequest.setAction(action);
        return this;
    }

    @Override
    public IRouter setType(String type) {
        mRouteRequest.setType(type);
        return this;
    }

    @Override
    public IRouter greenChannel() {
        // Only sets the flag on the request, and what it changes is left to the one-argument go.
        mRouteRequest.setGreenChannel(true);
        return this;
    }

    @Override
    public IRouter anim(int enterAnim, int exitAnim) {
        mRouteRequest.setEnterAnim(enterAnim);
        mRouteRequest.setExitAnim(exitAnim);
        return this;
    }

    @Override
    public void go(Fragment fragment, RouterCallback callback) {
        // Sets the callback before routing so the request carries it. A later callback call would
        // replace it.
        callback(callback);
        go(fragment);
    }

    @Override
    public void go(androidx.fragment.app.Fragment fragment, RouterCallback callback) {
        callback(callback);
        go(fragment);
    }

    @Override
    public void go(Context context, RouterCallback callback) {
        callback(callback);
        go(context);
    }
}
