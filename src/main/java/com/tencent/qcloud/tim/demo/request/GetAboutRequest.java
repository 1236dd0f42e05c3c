/*
 * GET request to /sys/geth5 whose string response is parsed with fastjson into an AboutModel and
 * reported as a success. A null or non-String result becomes an EMPTY_RESULT failure instead.
 */
package com.tencent.qcloud.tim.demo.request;

import com.alibaba.fastjson.JSON;
import com.tencent.qcloud.tim.demo.bean.AboutModel;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;
import com.tencent.qcloud.tim.demo.net.request.BaseRequest;

import java.util.HashMap;

public class GetAboutRequest extends BaseRequest {

    public GetAboutRequest(IRequestCallBack callBack){
        super(callBack);
        mMethod = "GET";
        mUrl = AppConstant.NetConfig.IP + "/sys/geth5";

    }

    @Override
    public void execute(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        // Unlike the requests that catch errors, this one lets exceptions from getStringResponse
        // go to its caller.
        getStringResponse(requestID,tag,urlParams,bodyParams);
    }

    @Override
    public void onResult(String requestID, Object result, HashMap extra) {
        if(result != null && result instanceof String){
            AboutModel model = JSON.parseObject(result.toString(), AboutModel.class);
            reportSuccess(requestID, model,extra);
        }else {
            reportFail(requestID, ""+ ErrorCode.EMPTY_RESULT.getValue(), ErrorCode.EMPTY_RESULT.getMessage(),null);
        }
    }
}
