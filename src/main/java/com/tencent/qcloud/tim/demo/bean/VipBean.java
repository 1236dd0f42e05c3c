package com.tencent.qcloud.tim.demo.bean;

import java.io.Serializable;

/** A membership level (im/getlevellist): id "0".."3", yearly fee and what the level allows. */
public class VipBean implements Serializable {
    private String id;
    private String name;
    private String levelfee;
    /** Friends allowed. */
    private String canhaoyou;
    /** Groups that may be created. */
    private String canqun;
    /** Members per group. */
    private String membercount;
    /** Groups that may be joined. */
    private String canapply;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLevelfee() {
        return levelfee;
    }

    public String getCanhaoyou() {
        return canhaoyou;
    }

    public String getCanqun() {
        return canqun;
    }

    public String getMembercount() {
        return membercount;
    }

    public String getCanapply() {
        return canapply;
    }
}
