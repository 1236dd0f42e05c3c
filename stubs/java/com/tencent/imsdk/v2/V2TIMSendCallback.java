package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): the answer of sendMessage, with upload progress. */
public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
