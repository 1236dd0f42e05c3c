package com.qq.e.comm.managers.setting;

/** Stand-in for the GDT SDK's global settings: the values are kept, nothing else happens. */
public class GlobalSetting {
    private static int channel;
    private static boolean enableMediationTool;

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }

    public static void setEnableMediationTool(boolean enable) {
        enableMediationTool = enable;
    }
}
