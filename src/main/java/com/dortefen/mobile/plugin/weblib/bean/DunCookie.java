/*
 * Parcelable value holder for four cookie and name strings, created empty or with all four values
 * at once.
 */
package com.dortefen.mobile.plugin.weblib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DunCookie implements Parcelable {
    public String ssocookie;
    public String duncookie;
    public String oaname;
    public String dunXxzlsid;

    public DunCookie() {
    }

    public DunCookie(String ssocookie, String duncookie, String oaname, String dunXxzlsid) {
        this.ssocookie = ssocookie;
        this.duncookie = duncookie;
        this.oaname = oaname;
        this.dunXxzlsid = dunXxzlsid;
    }

    /**
     * The read order ssocookie, duncookie, oaname, dunXxzlsid must equal the write order. Because
     * all four fields are strings, a mismatch would silently swap values rather than fail.
     */
    protected DunCookie(Parcel in) {
        ssocookie = in.readString();
        duncookie = in.readString();
        oaname = in.readString();
        dunXxzlsid = in.readString();
    }

    public static final Creator<DunCookie> CREATOR = new Creator<DunCookie>() {
        @Override
        public DunCookie createFromParcel(Parcel in) {
            return new DunCookie(in);
        }

        @Override
        public DunCookie[] newArray(int size) {
            return new DunCookie[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these fields may be null; Parcel.writeString stores null, and readString gives it
        // back as null.
        dest.writeString(ssocookie);
        dest.writeString(duncookie);
        dest.writeString(oaname);
        dest.writeString(dunXxzlsid);
    }
}
