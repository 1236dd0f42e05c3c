/*
 * Holds one request parameter as a public key and a value of any type.
 */
package com.dortefen.mobile.plugin.weblib.http;

public class RequestParams<T> {
    public String mKey;
    public T mValue;

    public RequestParams(String key, T value) {
        mKey = key;
        mValue = value;
    }
}
