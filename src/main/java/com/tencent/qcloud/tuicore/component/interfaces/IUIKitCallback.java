package com.tencent.qcloud.tuicore.component.interfaces;

/** Result of a UI-kit call: the value, or the module, code and message of the failure. */
public interface IUIKitCallback<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
