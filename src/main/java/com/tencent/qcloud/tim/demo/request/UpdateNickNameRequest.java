/*
 * Sends a nickname update to the server's /sys/updatenickname path through BaseRequest and reports
 * the outcome to the UI callback given at construction. execute asks for a string response. Any
 * exception thrown on the way becomes a failure report carrying ErrorCode.UNKNOWN's value and
 * message. A result arriving in onResult is passed on unchanged as a success.
 */
package com.tencent.qcloud.tim.demo.request;

import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;
import com.tencent.qcloud.tim.demo.net.request.BaseRequest;

import java.util.HashMap;

public class UpdateNickNameRequest extends BaseRequest {
    private static final String TAG = UpdateNickNameRequest.class.getSimpleName();

    public UpdateNickNameRequest(IRequestUICallBack callBack) {
        super(callBack);
        mUrl = AppConstant.NetConfig.IP + "/sys/updatenickname";
    }

    @Override
    public void execute(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        try {
            getStringResponse(requestID, tag, urlParams, bodyParams);
        } catch (Exception e) {
            e.printStackTrace();
            reportFail(requestID, "" + ErrorCode.UNKNOWN.getValue(), ErrorCode.UNKNOWN.getMessage(), null);
        }

    }

    @Override
    public void onResult(String requestID, Object result, HashMap extra) {
        reportSuccess(requestID, result, extra);
    }
}
