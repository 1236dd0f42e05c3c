/*
 * Mutable holder of one route call, filled by AbsRouter and read by the chain stages. The uri is
 * fixed at construction, while everything else starts at a default and is set later.
 */
package com.dortefen.mobile.middle.mis.base.route;

import android.net.Uri;
import android.os.Bundle;

/**
 * What one route call asks for. A negative request code means no result is wanted, and negative
 * animation ids mean no transition.
 */
public class RouteRequest {
    private final Uri uri;
    /**
     * Created once and handed out live. AbsRouter.with writes through getExtras, and the
     * processors copy from it.
     */
    private final Bundle extras = new Bundle();
    /**
     * 0 means no extra flags, and IntentProcessor's addFlags(0) leaves the Intent's flags as they
     * were.
     */
    private int flags;
    /**
     * Null by default, and IntentProcessor skips a null or empty action or type.
     */
    private String action;
    private String type;
    /**
     * -1 is the no-result default, replaced only by requestCode(...).
     */
    private int requestCode = -1;
    /**
     * Both -1 until anim(...) sets them together.
     */
    private int enterAnim = -1;
    private int exitAnim = -1;
    /**
     * Null unless a caller sets activity options.
     */
    private Bundle activityOptionsBundle;
    /**
     * False until greenChannel() is called.
     */
    private boolean greenChannel;
    /**
     * Null when no callback was set, so readers must check before calling it.
     */
    private RouterCallback callBack;

    public RouteRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public void setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
    }

    public Bundle getActivityOptionsBundle() {
        return activityOptionsBundle;
    }

    public void setActivityOptionsBundle(Bundle activityOptionsBundle) {
        this.activityOptionsBundle = activityOptionsBundle;
    }

    public boolean isGreenChannel() {
        return greenChannel;
    }

    public void setGreenChannel(boolean greenChannel) {
        this.greenChannel = greenChannel;
    }

    public RouterCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(RouterCallback callBack) {
        this.callBack = callBack;
    }
}
