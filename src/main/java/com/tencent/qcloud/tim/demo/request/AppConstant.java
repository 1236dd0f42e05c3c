package com.tencent.qcloud.tim.demo.request;

import com.tencent.qcloud.tuicore.contstant.ApiConstant;

public class AppConstant {

    // 外联地址配置
    public static final class NetConfig {

        // The backend setting (ApiConstant.getApi()) without its trailing "/"; ApiServerActivity
        // sets it again when the setting changes.
        public static String IP = host();

        public static String host() {
            String api = ApiConstant.getApi();
            return api.substring(0, api.length() - 1);
        }

    }

}
