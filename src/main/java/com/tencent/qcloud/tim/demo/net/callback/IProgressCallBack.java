/*
 * Callback that reports a request's byte progress, keyed by request ID.
 */
package com.tencent.qcloud.tim.demo.net.callback;

public interface IProgressCallBack {
    void onProgress(String requestID, long bytesWrite, long contentLength, boolean done);
}
