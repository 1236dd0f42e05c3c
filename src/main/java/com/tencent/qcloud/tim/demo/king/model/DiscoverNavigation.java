/*
 * Holds one navigation entry as public String fields, and being Serializable lets the whole object
 * go into a stream or an Intent extra.
 */
package com.tencent.qcloud.tim.demo.king.model;

import java.io.Serializable;

public class DiscoverNavigation implements Serializable {
    public String id;
    public String title;
    public String type;
    public String url;
    public String webpage;
    public String other;
    public String vicon;
    public String createTime;
    public String updateTime;
    public String createBy;
    public String updateBy;
}
