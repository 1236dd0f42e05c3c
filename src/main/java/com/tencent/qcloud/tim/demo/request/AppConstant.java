package com.tencent.qcloud.tim.demo.request;

public class AppConstant {

    // 外联地址配置
    public static final class NetConfig {

        public static final String IP = "http://api.chatdemo.example";

    }

}
