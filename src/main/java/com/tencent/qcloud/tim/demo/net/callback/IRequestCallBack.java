/*
 * Reports a request's outcome: a result on success, or an error code and message.
 */
package com.tencent.qcloud.tim.demo.net.callback;

import java.util.HashMap;

public interface IRequestCallBack {

    void onSuccess(String requestID, Object result, HashMap extra);
    void onFail(String requestID, String errorCode, String errorMsg, HashMap extra);
}
