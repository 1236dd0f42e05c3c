/*
 * A single-method callback taking one string, so a lambda can implement it.
 */
package com.dortefen.mobile.base.misandroidjslibrary;

public interface JSCallBack {
    void jsCallback(String value);
}
