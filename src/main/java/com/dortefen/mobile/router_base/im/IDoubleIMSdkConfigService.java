/*
 * IProvider contract for dual IM SDK settings: connect state and config as ints, a manual-config
 * flag with setter, login and logout, and listener registration.
 */
package com.dortefen.mobile.router_base.im;

import com.dortefen.mobile.middle.mis.base.route.IProvider;

public interface IDoubleIMSdkConfigService extends IProvider {
    boolean forceImLogout();

    int getCurrentConnectState();

    int getCurrentIMSdkConfig();

    boolean isSdkConfigMannual();

    boolean isWchatMain();

    boolean loginDualImSdk();

    void registerConnectService(IMDualSdkConnectStateListener listener);

    void setImSdkConfigMannual(boolean mannual);

    void unregisterConnnectService(IMDualSdkConnectStateListener listener);
}
