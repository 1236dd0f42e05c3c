package com.lzy.okgo.model;

import okhttp3.Call;

/** Stand-in for OkGo's result: the converted body or the exception, with the raw call. */
public class Response<T> {
    private T body;
    private Throwable exception;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, Call call, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.body = body;
        r.rawCall = call;
        r.rawResponse = raw;
        return r;
    }

    public static <T> Response<T> error(Throwable e, Call call, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.exception = e;
        r.rawCall = call;
        r.rawResponse = raw;
        return r;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        // With no raw response this falls back to the exception's message, whereas OkGo's Response
        // gives null then.
        if (rawResponse != null) return rawResponse.message();
        return exception == null ? null : exception.getMessage();
    }

    public Call getRawCall() {
        return rawCall;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
