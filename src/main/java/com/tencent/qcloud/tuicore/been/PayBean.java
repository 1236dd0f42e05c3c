/*
 * A read-only holder that Gson fills from an order reply; each field stays the string the server
 * sent, and getters pass it on unchanged.
 */
package com.tencent.qcloud.tuicore.been;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** WeChat prepay parameters of an order (pay/appPay/buyUserLevel). */
public class PayBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so this annotation maps the JSON key "package" onto packageX;
     * without it that value would stay null.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
