/*
 * Base callback for OkGo requests, covering the request, its response and its errors. Before a
 * request is sent it adds the user's token as headers. The response body is parsed through
 * JsonConvert, with the target type chosen at construction or read from the subclass's type
 * argument. On failure the exception becomes a MainActivityEvent posted on the default EventBus.
 * Server-side errors arrive as AcException thrown by JsonConvert, and their Code decides whether a
 * token event or a general error event is posted.
 */
package com.tencent.qcloud.tuicore.httpnew.callbck;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.httpnew.exception.AcException;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Explicit target type; when set, it wins over clazz and over the generic lookup in
     * convertResponse.
     */
    private Type type;
    private Class<T> clazz;
    private int parseType;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(int type) {
        this.parseType=type;
    }

    public JsonCallback(Class<T> type) {
        this.clazz=type;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);

        // Headers are added only when the token is non-empty, and the same value goes out under
        // all three header names.
        if (!StringUtils.isEmptyOrNull(UserInfo.getInstance().getToken())) {
            request.headers("Authorization", UserInfo.getInstance().getToken());
            request.headers("token", UserInfo.getInstance().getToken());
            request.headers("X-Access-Token", UserInfo.getInstance().getToken());
        }

    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Order of choice: the explicit Type first, then the explicit Class, then the subclass's
        // first type argument.
        if (type == null) {
            if (clazz != null) {
                JsonConvert<T> convert = new JsonConvert<T>(clazz);
                return convert.convertResponse(response);
            }

            // The lookup needs a subclass that fixes T, such as new
            // JsonCallback<ResponseBean<String>>(){}. The Type it finds is stored in the field, so
            // later responses skip the reflection.
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }

        JsonConvert<T> convert = new JsonConvert<T>(type);
        return convert.convertResponse(response);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        // A null response returns before super.onError, so no event is posted for it.
        if (response == null) {
            return;
        }
        super.onError(response);
        response.code();
        String url = null;
        try {
            url = response.getRawCall().request().url().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SocketTimeoutException and SocketException are both IOException subclasses, so they must
        // be tested before the IOException branch to keep their own messages.
        if (response.getException() instanceof SocketTimeoutException) {
            EventBus.getDefault().post(new MainActivityEvent("1", BaseApplication.instance().getString(R.string.ac_error_timed_out), url));
        } else if (response.getException() instanceof SocketException) {
            EventBus.getDefault().post(new MainActivityEvent("1", BaseApplication.instance().getString(R.string.ac_error_server_exception), url));
        } else if (response.getException() instanceof HttpException) {
            EventBus.getDefault().post(new MainActivityEvent("1", BaseApplication.instance().getString(R.string.ac_error_server_exception), url));
        } else if (response.getException() instanceof IOException) {
            EventBus.getDefault().post(new MainActivityEvent("1", BaseApplication.instance().getString(R.string.ac_error_server_exception), url));
        } else if (response.getException() instanceof AcException) {
            // The error bean is the Code/Msg/Data JSON that JsonConvert packed into the
            // AcException. For example, a reply with code "510" posts a "token_no" event carrying
            // the message, while any other code posts "1" with the message, code and data.
            switch (((AcException) response.getException()).getErrorBean().Code) {
                case "510":
                    EventBus.getDefault().post(new MainActivityEvent("token_no", ((AcException) response.getException()).getErrorBean().getMsg()+""));
                    break;
                default:
                    EventBus.getDefault().post(new MainActivityEvent("1", ((AcException) response.getException()).getErrorBean().Msg
                            , ((AcException) response.getException()).getErrorBean().Code
                            , ((AcException) response.getException()).getErrorBean().Data
                    ));
                    break;
            }
        } else {
            // Any exception not matched above, such as a runtime parsing error, gets the
            // unknown-error text with the URL.
            EventBus.getDefault().post(new MainActivityEvent("1", BaseApplication.instance().getString(R.string.ac_error_unknown_exception), url));
        }
    }

    /**
     * Uses the same type dispatch as JsonConvert.parseClass, but over a bare ResponseBody. String,
     * JSONObject and JSONArray read the whole body as text, and other classes stream through Gson.
     */
    private T parseClass(okhttp3.ResponseBody body, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        T t;
        okhttp3.ResponseBody responseBody = body;
        if (responseBody == null) return null;
        JsonReader jsonReader = new JsonReader(responseBody.charStream());
        if (rawType == String.class) {
            //noinspection unchecked
            t = (T) responseBody.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            t = (T) new JSONObject(responseBody.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            t = (T) new JSONArray(responseBody.string());
        } else {
            t = Convert.fromJson(jsonReader, rawType);
        }
        return t;
    }

}
