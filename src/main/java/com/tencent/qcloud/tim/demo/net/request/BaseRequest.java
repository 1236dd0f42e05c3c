/*
 * Base for one kind of HTTP request: it holds method, URL, body type, header and config, builds a
 * Request through the inherited builder calls, and hands it to RequestManager with itself as the
 * callback. The raw response comes back through onSuccess or onFail. String responses are parsed
 * as a JSON envelope with code, message, result and success fields, and only the result field is
 * passed on. Outcomes then reach the IRequestCallBack given to the constructor through
 * reportSuccess and reportFail. Subclasses implement the four-argument execute, which the other
 * execute overloads forward to, filling in missing parameter lists with null.
 */
package com.tencent.qcloud.tim.demo.net.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tim.demo.net.ClientConfig;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.Request;
import com.tencent.qcloud.tim.demo.net.RequestManager;
import com.tencent.qcloud.tim.demo.net.RequestParams;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.tencent.qcloud.tim.demo.net.error.ErrorCode;

import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;

public abstract class BaseRequest extends Request.Builder implements IRequestCallBack {

    private final static String Tag = BaseRequest.class.getSimpleName();
    public static long time = 0;
    protected IRequestCallBack mCallBack;
    protected Object tag;
    protected String mMethod = "POST";
    protected String mUrl;
    protected int mBodyType = Request.BODY_TYPE_JSON;
    protected ClientConfig config;
    protected ParamsArrayList bodyParams, urlParams, mHeader;
    protected String requestID;
    /**
     * Resends left for retry(); with the value 1, at most one resend happens per instance.
     */
    protected int retryTime = 1;

    public BaseRequest(IRequestCallBack iRequestCallBack) {
        retryTime = 1;
        mCallBack = iRequestCallBack;
    }

    /**
     * Hook for subclasses to post-process a successful, unwrapped result; by default it is
     * forwarded unchanged.
     */
    public void onResult(String requestID, Object result, HashMap extra) {
        reportSuccess(requestID, result, extra);
    }

    protected void reportSuccess(String requestID, Object result, HashMap extra) {
        if (mCallBack != null) {
            mCallBack.onSuccess(requestID, result, extra);
        }
    }

    protected void reportFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
        if (mCallBack != null) {
            mCallBack.onFail(requestID, errorCode, errorMsg, extra);
        }
    }

    public abstract void execute(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams);


    /**
     * Uses the tag as both request ID and tag, with no URL or body parameters.
     */
    public void execute(String tag) {
        execute(tag, tag, null, null);
    }

    public void execute(String id, Object tag) {
        execute(id, tag, null, null);
    }


    public void execute(String tag, ParamsArrayList urlParams) {
        execute(tag, tag, urlParams, null);
    }

    public void execute(String id, Object tag, ParamsArrayList urlParams) {
        execute(id, tag, urlParams, null);
    }

    public void execute(String id, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        execute(id, id, urlParams, bodyParams);
    }

    /**
     * Rebuilds the request from the saved ID, tag and parameters and resends it as a string
     * request; returns false once resends are used up. Those fields are set only by
     * getStringResponse.
     */
    protected boolean retry() {
        if (retryTime > 0) {
            --retryTime;
            Request mRequest = createTask(requestID, tag, urlParams, bodyParams);
            RequestManager.getInstance().executeForResponseString(mRequest, getConfig(), this);
            return true;
        }
        return false;
    }

    /**
     * Applies this instance's method, URL with its parameters, header and body type to the
     * inherited builder, then builds one Request.
     */
    protected Request createTask(String id, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        id(id);
        tag(tag);
        method(mMethod);
        url(mUrl, urlParams);
        header(getHeader());
        body(mBodyType, bodyParams);
        return build();
    }

    protected void getStringResponse(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        // Saved so retry() can rebuild the same request.
        this.requestID = requestID;
        this.tag = tag;
        this.urlParams = urlParams;
        this.bodyParams = bodyParams;
        Request mRequest = createTask(requestID, tag, urlParams, bodyParams);
        RequestManager.getInstance().executeForResponseString(mRequest, getConfig(), this);
        // Logging only: body parameters are joined as key=value pairs, e.g. "a=1&b=2&", after the
        // URL. The tag must be non-null here, since its string form names the log entry.
        if (bodyParams != null) {
            StringBuilder p = new StringBuilder();
            for (RequestParams params : bodyParams) {
                p.append(params.mKey + "=" + params.mValue + "&");
            }
            Log.i(tag.toString(), "url:" + mRequest.getUrl() + "?" + p.toString());
        }
    }

    /**
     * The stream that comes back is passed through by onSuccess without any JSON parsing; the
     * reader helper below works the same way.
     */
    protected void getInputResponse(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        Request r = createTask(requestID, tag, urlParams, bodyParams);
        RequestManager.getInstance().executeForResponseInputStream(r, getConfig(), this);
    }

    protected void getReaderResponse(String requestID, Object tag, ParamsArrayList urlParams, ParamsArrayList bodyParams) {
        Request r = createTask(requestID, tag, urlParams, bodyParams);
        RequestManager.getInstance().executeForResponseReader(r, getConfig(), this);
    }

    @Override
    public void onSuccess(String requestID, Object result, HashMap extra) {
        // Any exception thrown inside this block, whether from malformed JSON, a missing success
        // field that fails to unbox, or code run from onResult, is reported as PARSE_ERROR.
        try {
            if (result != null) {
                if (result instanceof String) {
                    Log.i(Tag, "requestID:" + requestID + "; result:" + (String) result);
                    // E.g. {"success":false,"code":"E1","message":"bad"} reports a failure with
                    // code "E1" and message "bad"; with success true, only the result field's
                    // string goes to onResult.
                    JSONObject data = JSON.parseObject((String) result);
                    String code = data.getString("code");
                    String msg = data.getString("message");
                    String responeResult = data.getString("result");
                    boolean success = (boolean) data.getBoolean("success");
                    if (success) {
                        onResult(requestID, responeResult, null);
                    } else {
                        reportFail(requestID, code, msg, null);
                    }
                } else if (result instanceof InputStream) {
                    // Streams and Readers are forwarded as they are; a result of any other
                    // non-null type produces no callback at all.
                    onResult(requestID, result, null);
                } else if (result instanceof Reader) {
                    onResult(requestID, result, null);
                }
            } else {
                // A null result is reported as EMPTY_RESULT with code "0".
                reportFail(requestID, ErrorCode.EMPTY_RESULT.getValue() + "", ErrorCode.EMPTY_RESULT.getMessage(), extra);
            }
        } catch (Exception e) {
            reportFail(requestID, ErrorCode.PARSE_ERROR.getValue() + "", ErrorCode.PARSE_ERROR.getMessage(), extra);
        }
    }

    @Override
    public void onFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
        reportFail(requestID, errorCode, errorMsg, extra);
    }

    /**
     * Creates the header list on first use and adds a JSON content type; subclasses can override
     * it to supply other headers.
     */
    protected ParamsArrayList getHeader() {
        if (mHeader == null) {
            mHeader = new ParamsArrayList();
        }
        mHeader.addString("Content-Type", "application/json");
        return mHeader;
    }

    /**
     * Replaces the cached config with whatever getDefault returns, on every call.
     */
    protected ClientConfig getConfig() {
        if (config == null) {
            config = new ClientConfig();
        }
        config = config.getDefault();
        return config;
    }
}
