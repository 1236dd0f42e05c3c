/*
 * IProvider contract with one method taking an IAbstractMainThreadCallback for a dual SDK discard
 * mock.
 */
package com.dortefen.mobile.router_base.im;

import com.dortefen.mobile.base.common.callback.IAbstractMainThreadCallback;
import com.dortefen.mobile.middle.mis.base.route.IProvider;

public interface IMMockService extends IProvider {
    void mockDualSdkDiscard(IAbstractMainThreadCallback callback);
}
