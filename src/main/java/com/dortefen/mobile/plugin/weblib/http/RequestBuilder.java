/*
 * Builds an OkHttp POST request whose body is a form made from a ParamsArrayList.
 */
package com.dortefen.mobile.plugin.weblib.http;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {

    public static Request buildRequest(String url, ParamsArrayList bodyParams) {
        Request request = null;

        // Any exception while building, such as a URL OkHttp cannot parse, is printed and null is
        // returned, so callers must check for null.
        try {
            Request.Builder okBuilder = new Request.Builder();
            okBuilder.url(url);
            okBuilder.method("POST", getFormEncodingBody(bodyParams));
            request = okBuilder.build();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;

    }

    public static RequestBody getFormEncodingBody(ParamsArrayList bodyParams) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null or empty list yields an empty form body rather than failing.
        if (bodyParams != null && bodyParams.size() > 0) {
            for (RequestParams param : bodyParams) {
                // 只处理String类型的参数
                if (param.mValue instanceof String) {
                    String value = (String) param.mValue;
                    builder.add(param.mKey, value);
                }
            }
        }
        return builder.build();
    }
}
