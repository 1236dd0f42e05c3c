/*
 * Fills a map supplied by the caller with route URI strings as keys and classes as values: eleven
 * plugin classes and one activity, each under its own key. The class keeps no state of its own;
 * the caller owns the map and reads the entries after this returns.
 */
package com.dortefen.mis.router.apt;

import com.dortefen.mobile.middle.mis.base.route.table.RouteTable;
import com.dortefen.mobile.plugin.weblib.delegate.impl.AlbumPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.impl.AndroidCameraPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.impl.BackBtnHidePlugin;
import com.dortefen.mobile.plugin.weblib.delegate.impl.LocationAuthorityStatePlugin;
import com.dortefen.mobile.plugin.weblib.delegate.impl.LocationPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.impl.LocationSettingPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.impl.ScanPagePlugin;
import com.dortefen.mobile.plugin.weblib.delegate.impl.ScanResultPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.impl.SharePlugin;
import com.dortefen.mobile.plugin.weblib.delegate.impl.SystemInfoPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.impl.SystemScreenPlugin;
import com.dortefen.mobile.plugin.weblib.ui.WebActivity;

import java.util.Map;

public class WebLibRouteTable implements RouteTable {
    /**
     * Each call writes the same twelve keys again and removes nothing. Entries put by other tables
     * stay unless they use one of these keys, because Map.put replaces the value of an equal key,
     * so the class written here wins.
     */
    @Override
    public void handle(Map<String, Class<?>> routeTableMap) {
        // web首页相册
        routeTableMap.put("meishi://photo/albumForH5", AlbumPlugin.class);
        // 首页获取位置
        routeTableMap.put("meishi://location/locationDegrees", LocationPlugin.class);
        // 跳转到系统设置界面
        routeTableMap.put("meishi://system/screenSetting", SystemScreenPlugin.class);
        // web首页Activity
        routeTableMap.put("mis://web/WebActivity", WebActivity.class);
        // web首页隐藏返回栏
        routeTableMap.put("meishi://app/hideBackButton", BackBtnHidePlugin.class);
        // 首页照相
        routeTableMap.put("meishi://photo/takePhoto", AndroidCameraPlugin.class);
        // 打开默认的定位权限
        routeTableMap.put("meishi://location/openSystemLocationPage", LocationSettingPlugin.class);
        // 获取系统信息
        routeTableMap.put("meishi://system/info", SystemInfoPlugin.class);
        // 获取定位权限
        routeTableMap.put("meishi://location/getAuthorityState", LocationAuthorityStatePlugin.class);
        // 扫码页面
        routeTableMap.put("meishi://qrcode/scanPage", ScanPagePlugin.class);
        // 处理二维码
        routeTableMap.put("meishi://qrcode/scanResult", ScanResultPlugin.class);
        // 处理分享
        routeTableMap.put("meishi://app/share", SharePlugin.class);

    }
}
