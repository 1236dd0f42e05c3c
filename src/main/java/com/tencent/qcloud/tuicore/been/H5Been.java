/*
 * Holds the five String values listed in the Javadoc, each with a getter and setter that only read
 * or assign, so an unset value comes back as null.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/**
 * H5链接的一些东西
 */
public class H5Been implements Serializable {

    /**
     * qbgz : 钱包使用规则
     * yhxy : 用户协议
     * yinsi : 隐私条款
     * gybk : 关于页面
     * flzxgz : 福利中心规则
     */

    private String qbgz;
    private String yhxy;
    private String yinsi;
    private String gybk;
    private String flzxgz;

    public String getQbgz() {
        return qbgz;
    }

    /**
     * Setters assign without trimming or checking, so an empty string is stored as it is.
     */
    public void setQbgz(String qbgz) {
        this.qbgz = qbgz;
    }

    public String getYhxy() {
        return yhxy;
    }

    public void setYhxy(String yhxy) {
        this.yhxy = yhxy;
    }

    public String getYinsi() {
        return yinsi;
    }

    public void setYinsi(String yinsi) {
        this.yinsi = yinsi;
    }

    public String getGybk() {
        return gybk;
    }

    public void setGybk(String gybk) {
        this.gybk = gybk;
    }

    public String getFlzxgz() {
        return flzxgz;
    }

    public void setFlzxgz(String flzxgz) {
        this.flzxgz = flzxgz;
    }
}
