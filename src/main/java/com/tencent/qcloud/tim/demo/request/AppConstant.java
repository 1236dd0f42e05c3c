package com.tencent.qcloud.tim.demo.request;

import com.tencent.qcloud.tuicore.contstant.ApiConstant;

public class AppConstant {

    // 外联地址配置
    public static final class NetConfig {

        // The same backend as ApiConstant.getApi(), without its trailing "/".
        public static final String IP = ApiConstant.getApi().substring(0, ApiConstant.getApi().length() - 1);

    }

}
