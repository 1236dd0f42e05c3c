/*
 * Stores and checks the list of allowed domains as one comma-delimited, lowercased string in
 * private shared preferences. A built-in default is used until a list is saved, and the check only
 * applies for two specific base URLs.
 */
package com.dortefen.mobile.plugin.weblib.secure;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tim.demo.request.AppConstant;
import com.dortefen.mobile.base.common.utils.SpHelper;

import java.util.List;

public class WhiteListUtil {

    private static final String SP_NAME = "mis_security";
    private static final String WHITE_LIST_KEY = "white_list";
    /**
     * A comma sits before and after every entry, so each domain can be matched as ",domain," by a
     * plain contains check.
     */
    private static final String DEFAULT_WHITE_LIST = ",app.site.example,oa.intra.example," +
            "noa.intra.example,kaoqinscan.intra.example,zcm.wx.crm.site.example,moa.intra.example," +
            "mk2.intra.example,api-lord-out.partner-a.example,taxi.intra.example,jifen.intra.example," +
            "survey.intra.example,wd3.myworkday.com,pie.estate.example,fqzcase.site.example," +
            "sdk.partner-b.example,wechatshccrm.site.example,transauth.intra.example,salary.intra.example," +
            "pie.estate.example," + "tms.site.example,mk2.intra.example,mkq.intra.example,cc.scan.site.example,";

    /**
     * For example, ["A.com","b.org"] is stored as ",a.com,b.org,". A null or empty list writes an
     * empty string, which replaces the default on later reads.
     */
    public static void saveWhiteList(Context context, List<String> list) {
        StringBuilder whiteList = new StringBuilder();
        if (null != list && !list.isEmpty()) {
            for (String domain : list) {
                whiteList.append(",").append(domain);
            }
            whiteList.append(",");
        }
        try {
            SpHelper.getInstance(context).put(SP_NAME, Context.MODE_PRIVATE, WHITE_LIST_KEY,
                    whiteList.toString().toLowerCase(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isInWhiteList(Context context, String domain) {
        // only production environments are checked against the white list
        if (!("https://" + "app.site.example").equals(AppConstant.NetConfig.IP)
                && !("http://" + "mis.test.example").equals(AppConstant.NetConfig.IP)) {
            return true;
        }
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        try {
            String whiteListSp = SpHelper.getInstance(context).getSP(SP_NAME, Context.MODE_PRIVATE).getString(WHITE_LIST_KEY, DEFAULT_WHITE_LIST);
            // Only exact hosts match, ignoring the case of domain. For instance,
            // "mail.oa.intra.example" does not match ",oa.intra.example,". Any error reading
            // preferences ends in false.
            if (whiteListSp.contains("," + domain.toLowerCase() + ",")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
