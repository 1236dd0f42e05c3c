package com.ximalaya.ting.android.opensdk.datatrasfer;

/**
 * Stand-in for the audio content SDK (not served): the answer of one CommonRequest call, given
 * on the main thread after the call has returned.
 */
public interface IDataCallBack<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
