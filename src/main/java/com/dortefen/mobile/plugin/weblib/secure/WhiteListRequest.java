/*
 * Fetches the domain white list from the server with a GET request. It parses the result as a JSON
 * array of strings and, when the list is non-empty, saves it through WhiteListUtil before
 * reporting success. Any other result is reported as an empty-result failure.
 */
package com.dortefen.mobile.plugin.weblib.secure;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.demo.request.AppConstant;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;
import com.tencent.qcloud.tim.demo.net.request.BaseRequest;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.base.common.json.GSonHelper;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class WhiteListRequest extends BaseRequest {
    public WhiteListRequest(IRequestCallBack callback){
        super(callback);
        mMethod = "GET";
        // The endpoint is built from the configured base address, so it follows whichever
        // environment AppConstant.NetConfig.IP points at.
        mUrl = AppConstant.NetConfig.IP + "/api/domains/action/whitelist";
    }

    @Override
    public void execute(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        // This asks for the raw string body, which is why onResult handles a String result.
        getStringResponse(requestID, tag, urlParams, bodyParams);
    }

    @Override
    public void onResult(String requestID, Object result, HashMap errorInfo) {
        // The request layer hands the envelope's result on as JSON text.
        if (result instanceof String) {
            result = JsonParser.parseString((String) result);
        }
        // Only a JSON array is accepted. An object, a primitive or null falls through to the
        // empty-result failure.
        if(result != null && result instanceof JsonElement && ((JsonElement) result).isJsonArray()){
            JsonArray data = ((JsonElement) result).getAsJsonArray();
            Gson gson = GSonHelper.getGSon();
            Type listType = new TypeToken<ArrayList<String>>(){}.getType();
            // Gson converts each array element to a String. For example, ["a.com","b.org"] becomes
            // a two-item list.
            ArrayList<String> list = gson.fromJson(data, listType);
            // An empty array is treated as a failure, so the list already stored is kept and not
            // overwritten with nothing.
            if (null == list || list.size() == 0) {
                reportFail(requestID, ErrorCode.EMPTY_RESULT.getValue() + "", ErrorCode.EMPTY_RESULT.getMessage(), null);
                return;
            }
            // Saving comes before reportSuccess, so a callback that checks the white list already
            // sees the new entries.
            WhiteListUtil.saveWhiteList(BaseApplication.instance(), list);
            reportSuccess(requestID, list, errorInfo);
        } else {
            reportFail(requestID, ErrorCode.EMPTY_RESULT.getValue() + "", ErrorCode.EMPTY_RESULT.getMessage(), null);
        }
    }
}
