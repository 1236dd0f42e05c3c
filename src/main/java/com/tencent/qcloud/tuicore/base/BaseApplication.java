/*
 * Application subclass that exposes a static accessor for the app instance and a shared static
 * list of recommended videos. onCreate only initializes KingUtils; the ad SDK setup runs only once
 * initWithAgreePrivacy is called.
 */
package com.tencent.qcloud.tuicore.base;

import android.app.Application;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.kingutils.KingUtils;

import java.util.List;

public class BaseApplication extends Application {

    public static List<VideoBeen> recommendVideoData;
    /**
     * This class never assigns it, so instance() returns null until a subclass stores itself here.
     * The config holders pass instance() to SPAcUtils.
     */
    protected static BaseApplication instance = null;

    public static BaseApplication instance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        KingUtils.init(this);
    }

    public void initWithAgreePrivacy(Runnable changeRunnable) {
        initQqAd();
    }

    /**
     * 初始化广点通广告
     */
    private void initQqAd() {
        // Any exception from the SDK setup is printed and swallowed, so startup carries on without
        // ads.
        try {
            GDTAdSdk.init(this, "YOUR_GDT_APP_ID");
            GlobalSetting.setChannel(1);//设置渠道
            GlobalSetting.setEnableMediationTool(true);//启用聚合工具
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
