/*
 * Uses the same memory-plus-JSON cache as the other config holders. The storage key appends
 * TUILogin.getUserId() to USER_CONFIG, so each logged-in user keeps a separate stored entry.
 */
package com.tencent.qcloud.tuicore.app;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.UserSettingBeen;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;

public class UserSettingConfigData {


    /**
     * Not keyed by user id: once set or loaded, this value is returned for any current user until
     * clearData nulls it. The next getAppConfig then reads the entry for the user id current at
     * that moment.
     */
    private static UserSettingBeen userSettingBeen;
    public final static String USER_CONFIG = "user_setting";

    public static void setAppConfig(UserSettingBeen been) {
        String json = new Gson().toJson(been);
        userSettingBeen = been;
        SPAcUtils.putString(BaseApplication.instance(), USER_CONFIG + TUILogin.getUserId(), json);
    }

    public static UserSettingBeen getAppConfig() {
        if(userSettingBeen == null) {
            String json = SPAcUtils.getString(BaseApplication.instance(), USER_CONFIG + TUILogin.getUserId());
            if (!StringUtils.isEmptyOrNull(json)) {
                userSettingBeen = new Gson().fromJson(json, UserSettingBeen.class);
            }
        }
        return userSettingBeen;
    }


    public static void clearData(){
        userSettingBeen = null;
        // Blanks only the entry for the current user id; entries stored for other users remain.
        SPAcUtils.putString(BaseApplication.instance(), USER_CONFIG + TUILogin.getUserId(), "");
    }
}
