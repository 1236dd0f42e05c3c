package com.dortefen.mobile.plugin.weblib.bean;

import com.google.gson.JsonElement;

/**
 * One JS call as a plug-in receives it; requestId is the page's callback identifier.
 */
public class RequestBean {
    public String target;
    public String action;
    public String requestId;
    public JsonElement data;
}
