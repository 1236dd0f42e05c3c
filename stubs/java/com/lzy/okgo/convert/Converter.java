package com.lzy.okgo.convert;

/** Stand-in for OkGo's converter: turns an OkHttp response into T (runs off the main thread). */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
