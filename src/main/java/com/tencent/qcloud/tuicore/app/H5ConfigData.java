/*
 * Caches an H5Been in memory and as Gson JSON under CONFIG_H5, loading it lazily on the first
 * read. It also resolves two page addresses from that bean. getYHXY and getYS return the
 * configured address when the bean exists and the field is non-empty; otherwise they return the
 * built-in constant.
 */
package com.tencent.qcloud.tuicore.app;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.H5Been;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;

public class H5ConfigData {

    private static H5Been h5Been;
    public final static String CONFIG_H5 = "setting_h5";
    public final static String YHXY = "http://app.example/h5/yonghuxieyi.html";
    public final static String YS = "http://app.example/h5/yinsitiaokuan.html";


    /**
     * 设置配置
     *
     * @param been 配置
     *
     */
    public static void setH5Config(H5Been been) {
        String json = new Gson().toJson(been);
        h5Been = been;
        SPAcUtils.putString(BaseApplication.instance(), CONFIG_H5, json);
    }

    /**
     * 获得配置
     *
     * @return H5Been
     */
    public static H5Been getH5Config() {
        if (h5Been == null) {
            String json = SPAcUtils.getString(BaseApplication.instance(), CONFIG_H5);
            if (!StringUtils.isEmptyOrNull(json)) {
                // Stays null when nothing is stored or after clearData, so callers of getH5Config
                // must handle null.
                h5Been = new Gson().fromJson(json, H5Been.class);
            }
        }
        return h5Been;
    }


    public static void clearData() {
        h5Been = null;
        SPAcUtils.putString(BaseApplication.instance(), CONFIG_H5, "");
    }



    public static String getYHXY(){
        // After the first call fills the cached field, the repeated getH5Config calls return it
        // without parsing again. A null bean or an empty getYhxy selects the YHXY constant.
        if(H5ConfigData.getH5Config() != null && !StringUtils.isEmptyOrNull(getH5Config().getYhxy()) ){
            return H5ConfigData.getH5Config().getYhxy() ;
        }else{
            return YHXY;
        }
    }



    public static String getYS(){
        // Same rule as getYHXY: a null bean or an empty getYinsi selects the YS constant.
        if(H5ConfigData.getH5Config() != null && !StringUtils.isEmptyOrNull(getH5Config().getYinsi()) ){
            return H5ConfigData.getH5Config().getYinsi() ;
        }else{
            return YS;
        }
    }


}
