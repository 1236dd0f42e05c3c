/*
 * A discover entry filled from a server list. id, title, type, sort, about and other also have
 * setters, so code can build or adjust a row itself, which the local ad rows of type "5" need.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** An entry of the discover list; type "5" is a local ad row whose view is in other. */
public class FindBeen implements Serializable {
    private String id;
    private String title;
    private String image;
    private String type;
    private String param;
    private String sort;
    private String topic;
    private String topicName;
    private String about;
    private String isFee;
    /**
     * Being transient keeps other out of Java serialization and, under Gson's defaults, out of
     * JSON. A copy passed through an Intent or through JSON therefore comes back with other null.
     */
    private transient Object other;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getIsFee() {
        return isFee;
    }

    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }
}
