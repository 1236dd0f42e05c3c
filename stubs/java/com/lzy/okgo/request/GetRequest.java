package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

/** Stand-in for OkGo's GET: the params go in the query. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build(Callback<T> callback) {
        return new okhttp3.Request.Builder().url(urlWith(params).build()).tag(tag)
                .headers(headers.build()).get().build();
    }
}
