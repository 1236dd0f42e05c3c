/*
 * Turns a request description into OkHttp pieces: a query string appended to a base URL, headers
 * added to a request builder, and a body picked by the body-type codes in Request. Request's
 * constructor calls all three while it assembles its okhttp3.Request.
 */
package com.tencent.qcloud.tim.demo.net;

import com.tencent.qcloud.tim.demo.net.okhttp.BodyBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @Description: 创建URL、文本BODY、文件BODY的工具类
 */
public class BuilderTools {

    // 拼装URL
    public static String buildUrl(String url, List<RequestParams> params) {
        StringBuilder finalUrl = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            finalUrl.append("?");
            for (RequestParams param : params) {
                // Keys and values are appended exactly as stored, with no encoding at this step.
                // ParamsArrayList.addString is where values get URL-encoded.
                finalUrl.append(param.mKey)
                    .append("=")
                    .append(param.mValue)
                    .append("&");
            }
            // Every pair ends with an ampersand, so the URL ends with one here. Base "/a" with
            // (x,1) and (y,2) becomes "/a?x=1&y=2&", and then the final ampersand is dropped to
            // give "/a?x=1&y=2".
            if (finalUrl.lastIndexOf("&") == finalUrl.length() - 1) {
                finalUrl.deleteCharAt(finalUrl.length() - 1);
            }
        }
        return finalUrl.toString();
    }

    // 拼装头部信息
    public static void buildHeader(okhttp3.Request.Builder builder, ParamsArrayList headers) {
        if (null == headers || headers.size() <= 0) {
            return;
        }
        for (RequestParams header : headers) {
            // Only String values become headers. Entries holding any other type are skipped
            // without notice.
            if (header.mValue instanceof String) {
                builder.addHeader(header.mKey, (String) (header.mValue));
            }
        }
    }

    // 拼装Body
    public static RequestBody buildBody(int bodyType, ParamsArrayList params) {
        RequestBody body = null;
        // A body type other than the three codes leaves body null, and Request then passes that
        // null to OkHttp.
        switch (bodyType) {
            case Request.BODY_TYPE_MULTIPART:
                body = BodyBuilder.getMultipartFormBody(params);
                break;
            case Request.BODY_TYPE_FORM:
                body = BodyBuilder.getFormEncodingBody(params);
                break;
            case Request.BODY_TYPE_JSON:
                // Keys go through a HashMap, so a repeated key keeps only its last value and the
                // field order in the JSON isn't preserved.
                Map<String, Object> map = new HashMap<>();
                for (RequestParams requestParams : params) {
                    map.put(requestParams.mKey, requestParams.mValue);
                }
                JSONObject jsonObject = new JSONObject(map);
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                break;
        }
        return body;
    }
}
