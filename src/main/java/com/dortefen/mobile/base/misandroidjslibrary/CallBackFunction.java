/*
 * A single-method callback taking a BridgeModel, so a lambda can implement it.
 */
package com.dortefen.mobile.base.misandroidjslibrary;

public interface CallBackFunction {
    void onCallBack(BridgeModel bridgeModel);
}
