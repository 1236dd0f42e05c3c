package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): message events, called on the main thread. */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
