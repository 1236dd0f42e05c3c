/*
 * Holds a share's title, url, description and thumbnail path. It is built from page JSON by Gson
 * or passed between components as a Parcelable. The parcel constructor must read fields in the
 * same order writeToParcel writes them.
 */
package com.dortefen.mobile.plugin.weblib.webview.commonconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What a share carries. Pages send it as JSON with these field names (siteUrl and imageUrl are
 * taken too, the keys of the app-scheme share).
 */
public class ShareBean implements Parcelable {
    private String title;
    /**
     * Gson fills this field from "url" or "siteUrl"; if both appear, the one read last wins.
     * Serializing always writes "url".
     */
    @SerializedName(value = "url", alternate = {"siteUrl"})
    private String url;
    private String description;
    /**
     * The same rule applies to "thumbPath" and "imageUrl".
     */
    @SerializedName(value = "thumbPath", alternate = {"imageUrl"})
    private String thumbPath;

    /**
     * Gives Gson a way to create the object before it fills the fields.
     */
    public ShareBean() {
    }

    public ShareBean(String title, String url, String description, String thumbPath) {
        this.title = title;
        this.url = url;
        this.description = description;
        this.thumbPath = thumbPath;
    }

    protected ShareBean(Parcel in) {
        title = in.readString();
        url = in.readString();
        description = in.readString();
        thumbPath = in.readString();
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(description);
        dest.writeString(thumbPath);
    }
}
