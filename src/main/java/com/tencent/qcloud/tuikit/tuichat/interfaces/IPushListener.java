/*
 * Receives a MessageInfo through one of two callbacks, onGroup or onC2C.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;

public interface IPushListener {

    void onGroup(MessageInfo msg);

    void onC2C(MessageInfo msg);
}
