package com.dortefen.mobile.plugin.weblib.delegate;

/**
 * Told when a plug-in has answered its call, so the call's delegate can be let go.
 */
public interface DelegateCallBack {
    void onCallFinish(String callId);
}
