package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/** Stand-in for OkGo's DELETE request (body rules in BodyRequest). */
public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "DELETE";
    }
}
