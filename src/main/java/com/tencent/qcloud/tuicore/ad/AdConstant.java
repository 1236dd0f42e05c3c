/*
 * Holds the ad app ID and placement IDs passed when ads are created; AdQqManage uses
 * TASK_VIDEO_POS_ID for reward video and VIDEO_POS_ID in getVideoAd, while loadInfoAd takes its
 * placement from the caller.
 */
package com.tencent.qcloud.tuicore.ad;

public class AdConstant {

    //应用ID
    public static final String APPID = "YOUR_GDT_APP_ID";
    //启动页敞开
    public static final String SPLASH_POS_ID = "2003668013110002";
    //福利中心
    public static final String WELFARE_CENTER_POS_ID = "6083062122902717";
    //天天赚
    public static final String TASK_VIDEO_POS_ID = "9063861063219267";
    //发现界面
    public static final String FIND_BANNER_POS_ID = "4083566605406984";
    //发现界面2
    public static final String FIND_BANNER_POS_ID_2 = "4033764625354468";
    // 干聊首页ID
    public static final String CIRCLE_POS_ID = "2053563152801800";
    /**
     * Placement for the single native unified ad loaded by AdQqManage.getVideoAd.
     */
    public static final String VIDEO_POS_ID = "3083468102302988";

    public static final String SHARE_FRIEND_POS_ID = "3043366047795267";
}
