/*
 * Carries four user strings between components as a Parcelable. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so adding a field means changing both
 * together.
 */
package com.dortefen.mobile.plugin.weblib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's values that pages receive as parameters.
 */
public class UserInfo implements Parcelable {
    public String userName;
    public String token;
    public String msData;
    public String bspId;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        userName = in.readString();
        token = in.readString();
        msData = in.readString();
        bspId = in.readString();
    }

    /**
     * Parcelable needs this field; Android uses it to rebuild instances and arrays from a parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(token);
        dest.writeString(msData);
        dest.writeString(bspId);
    }
}
