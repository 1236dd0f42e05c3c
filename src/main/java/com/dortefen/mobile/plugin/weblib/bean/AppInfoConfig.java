/*
 * Parcelable holder for an app id and name, with a no-argument constructor so the fields can be
 * filled directly.
 */
package com.dortefen.mobile.plugin.weblib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfoConfig implements Parcelable {
    public String appId;
    public String appName;

    /**
     * Reads appName before appId, matching writeToParcel; changing only one of the two orders
     * would swap the values after unparceling.
     */
    protected AppInfoConfig(Parcel in) {
        appName = in.readString();
        appId = in.readString();
    }

    public AppInfoConfig(){}

    public static final Creator<AppInfoConfig> CREATOR = new Creator<AppInfoConfig>() {
        @Override
        public AppInfoConfig createFromParcel(Parcel in) {
            return new AppInfoConfig(in);
        }

        @Override
        public AppInfoConfig[] newArray(int size) {
            return new AppInfoConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(appId);
    }
}
