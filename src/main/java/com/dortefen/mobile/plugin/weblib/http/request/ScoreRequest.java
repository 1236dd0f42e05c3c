/*
 * Posts a score to the server's /tac/scores endpoint through the shared request layer in
 * BaseRequest.
 */
package com.dortefen.mobile.plugin.weblib.http.request;

import com.tencent.qcloud.tim.demo.request.AppConstant;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;
import com.tencent.qcloud.tim.demo.net.request.BaseRequest;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;

/**
 * ParamsArrayList here is the request layer's (com.tencent.qcloud.tim.demo.net) type, not the one
 * in this plugin's http package.
 */
public class ScoreRequest extends BaseRequest {

    public ScoreRequest(IRequestUICallBack ICallback) {
        super(ICallback);
        // The URL is the host configured in AppConstant.NetConfig.IP with the path appended.
        mUrl = AppConstant.NetConfig.IP + "/tac/scores";
    }

    public void execute(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList
            bodyParams) {
        // Any exception from getStringResponse becomes a failure report carrying
        // ErrorCode.UNKNOWN's value and message, so the callback still hears back and the
        // exception does not reach the caller.
        try {
            getStringResponse(requestID, tag, urlParams, bodyParams);
        } catch (Exception e) {
            reportFail(requestID, "" + ErrorCode.UNKNOWN.getValue(), ErrorCode.UNKNOWN.getMessage
                    (), null);
            e.printStackTrace();
        }
    }

}
