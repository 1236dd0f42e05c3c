package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): offline push settings of a message; the stand-in pushes nothing. */
public class V2TIMOfflinePushInfo {
}
