/*
 * Keeps one AppConfigBeen in a static field and mirrors it as Gson JSON in SPAcUtils storage under
 * CONFIG_APP. setConfig writes both copies, getConfig rebuilds the memory copy from storage on
 * first read, and clearData blanks both.
 */
package com.tencent.qcloud.tuicore.app;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;

public class AppConfigData {


    /**
     * Memory copy of the configuration; null means not loaded yet or cleared, which sends
     * getConfig back to the stored JSON.
     */
    private static AppConfigBeen been;
    public final static String CONFIG_APP = "config_app";

    /**
     * 设置配置
     *
     * @param been 配置
     *
     */
    public static void setConfig(AppConfigBeen been) {
        String json = new Gson().toJson(been);
        AppConfigData.been = been;
        SPAcUtils.putString(BaseApplication.instance(), CONFIG_APP, json);
    }

    /**
     * 获得配置
     *
     * @return AppConfigBeen
     */
    public static AppConfigBeen getConfig() {
        if (been == null) {
            String json = SPAcUtils.getString(BaseApplication.instance(), CONFIG_APP);
            if (!StringUtils.isEmptyOrNull(json)) {
                // Parsing happens only when the stored text is non-empty. After clearData has
                // stored "", the field stays null and getConfig returns null.
                been = new Gson().fromJson(json, AppConfigBeen.class);
            }
        }
        return been;
    }


    public static void clearData() {
        been = null;
        SPAcUtils.putString(BaseApplication.instance(), CONFIG_APP, "");
    }
}
