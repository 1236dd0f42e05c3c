/*
 * Receives connection changes: connected, connecting, disconnected, kicked off, or an invalid
 * token with a message.
 */
package com.dortefen.mobile.router_base.im;

public interface IMDualSdkConnectStateListener {
    void onConnected();

    void onConnecting();

    void onConnectionTokenInvalid(String message);

    void onDisConnected();

    void onKickOff();
}
