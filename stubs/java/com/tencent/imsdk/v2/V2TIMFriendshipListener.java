package com.tencent.imsdk.v2;

import java.util.List;

/** Stand-in for the IM SDK (see V2TIMManager): friendship events, called on the main thread. */
public abstract class V2TIMFriendshipListener {
    public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
    }
}
