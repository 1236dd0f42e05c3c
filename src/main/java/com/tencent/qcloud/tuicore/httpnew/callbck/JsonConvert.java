/*
 * Converts an OkHttp response into the requested Java type with Gson. For ResponseBean replies it
 * also checks the server's code: success codes return the bean. Any other code, or a body that
 * cannot be read, is thrown as an AcException whose message is a JSON BaseResponseBean. The target
 * type comes from the constructor or, when neither a Type nor a Class is given, from a subclass's
 * type argument. convertResponse then dispatches on the kind of type to one of three parse
 * methods.
 */
package com.tencent.qcloud.tuicore.httpnew.callbck;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.httpnew.BaseResponseBean;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.exception.AcException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {
    private Type type;
    private Class <T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // A Class given to the constructor skips the kind dispatch below and goes straight to
        // parseClass.
        if (type == null) {
            if (clazz == null) {
                // The generic superclass of JsonConvert itself is Object, which is not a
                // ParameterizedType. So this lookup needs a subclass that fixes T, for example new
                // JsonConvert<ResponseBean<String>>(){}.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }
        // A generic type such as ResponseBean<String> goes to parseParameterizedType and a plain
        // class goes to parseClass. Anything else, such as a generic array or a type variable,
        // goes to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    private T parseClass(okhttp3.Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        T t;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String, JSONObject and JSONArray read the whole body as text with body.string(). Only
        // the final branch streams through the JsonReader and closes the response afterwards.
        if (rawType == String.class) {
            t = (T) body.string();
        } else if (rawType == JSONObject.class) {
            t = (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            t = (T) new JSONArray(body.string());
        } else {
            t = Convert.fromJson(jsonReader, rawType);
            response.close();
        }
        return t;
    }


    private T parseType(okhttp3.Response response, Type type) throws Exception {
        if (type == null) return null;
        T t;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }

    private T parseParameterizedType(okhttp3.Response response, ParameterizedType type) throws Exception {

        if (type == null) return null;
        // The body is read fully into a string before the response is closed, because the same
        // text may be parsed up to three times below.
        String data = response.body().string();
        response.close();
        if (data == null) return null;

        //仅对 ResponseBean 类型检查返回码并拆分内部数据

        Type rawType = type.getRawType();
        Type typeArgument = type.getActualTypeArguments()[0];
        // Only ResponseBean gets code checking and unwrapping; any other generic type is a plain
        // Gson parse of the whole text.
        if (rawType != ResponseBean.class) {
            return Convert.fromJson(data, type);
        } else {
            // ResponseBean<Void> has no data to type, so the reply is read as BaseResponseBean and
            // converted. This path returns without comparing the code against the success
            // constants.
            if (typeArgument == Void.class) {
                BaseResponseBean errorBean = Convert.fromJson(data, BaseResponseBean.class);
                if (errorBean == null) {
                    throw dataError();
                }
                return (T) errorBean.toResponseBean();
            } else {
                ResponseBean responseBean = null;
                // If the typed parse throws, for instance because the data field does not fit the
                // requested type, the exception is printed. The untyped ResponseBean<Object> parse
                // below then takes over.
                try {
                    responseBean = Convert.fromJson(data, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseBean == null) {
                    responseBean = Convert.fromJson(data, new TypeToken<ResponseBean<Object>>() {
                    }.getType());
                }
                if (responseBean != null) {
                    String code = responseBean.getCode();
                    String message = responseBean.getMsg();
                    Object value = responseBean.getData();
                    // Any one of the three success constants counts as success; all other codes
                    // fall through to the error path.
                    if (code.equals(ResponseBean.commonSuccessCode) || code.equals(ResponseBean.commonSuccessCode2)||code.equals(ResponseBean.commonSuccessCode3)) {
                        return (T) responseBean;
                    } else {
                        // The body is parsed again as ResponseBean<Object> so that data keeps its
                        // generic JSON shape whatever type was requested. Code and message still
                        // come from the first parse.
                        ResponseBean<Object> errorResponse = Convert.fromJson(data, new TypeToken<ResponseBean<Object>>() {
                        }.getType());
                        BaseResponseBean errorBean1 = new BaseResponseBean();
                        errorBean1.Code = code;
                        errorBean1.Msg = message;
                        errorBean1.Data = errorResponse.getData();
                        String errorBeanResponse = Convert.toJson(errorBean1);
                        throw new AcException(errorBeanResponse);
                    }
                } else {
                    // Reached when both parses give null, e.g. for an empty body.
                    throw dataError();
                }
            }
        }
    }

    /**
     * An unreadable body, reported with code "10001" and the localized data-error text as both
     * message and data.
     */
    private static AcException dataError() {
        String msgDQusStr = BaseApplication.instance().getString(R.string.ac_error_data_exception);
        BaseResponseBean errorBean = new BaseResponseBean();
        errorBean.Code = "10001";
        errorBean.Msg = msgDQusStr;
        errorBean.Data = msgDQusStr;
        // The AcException carries this JSON text, which JsonCallback.onError reads back through
        // getErrorBean().
        String errorBeanResponse = Convert.toJson(errorBean);
        return new AcException(errorBeanResponse);
    }
}
