package com.tencent.qcloud.tim.demo.net;

import com.tencent.qcloud.tim.demo.request.AppConstant;

/**
 * @Description: 参见为常量
 */

public class Constant {
    /**
     * The backend setting with no trailing slash, so paths must start with "/".
     */
    public static final String BASE_URL = AppConstant.NetConfig.host();
}
