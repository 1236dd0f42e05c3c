package com.dortefen.mobile.plugin.weblib.http.request;

import com.dortefen.mobile.base.app.AppConstant;
import com.dortefen.mobile.base.app.error.ErrorCode;
import com.dortefen.mobile.base.app.request.BaseRequest;
import com.dortefen.mobile.base.common.callback.IRequestUICallBack;
import com.dortefen.mobile.lib.net.ParamsArrayList;

/**
 * ParamsArrayList here is the com.dortefen.mobile.lib.net type, not the one in this plugin's http
 * package.
 */
public class ScoreRequest extends BaseRequest {

    public ScoreRequest(IRequestUICallBack ICallback) {
        super(ICallback);
        mUrl = AppConstant.NetConfig.IP + "/tac/scores";
    }

    public void execute(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList
            bodyParams) {
        // Any exception thrown while sending is reported as ErrorCode.UNKNOWN under the same
        // requestID.
        try {
            getStringResponse(requestID, tag, urlParams, bodyParams);
        } catch (Exception e) {
            reportFail(requestID, "" + ErrorCode.UNKNOWN.getValue(), ErrorCode.UNKNOWN.getMessage
                    (), null);
            e.printStackTrace();
        }
    }

}
