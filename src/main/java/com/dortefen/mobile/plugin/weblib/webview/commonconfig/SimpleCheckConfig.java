/*
 * Extends DefaultConfig directly. When built from a Builder, it copies the builder's fields
 * through the deprecated constructor and then replaces the web logic with SimpleCheckWebLogic. It
 * inherits writeToParcel unchanged; CREATOR lets readParcelable recreate this type, and the
 * no-argument constructor leaves mWebLogic null.
 */
package com.dortefen.mobile.plugin.weblib.webview.commonconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.mobile.plugin.weblib.weblogic.SimpleCheckWebLogic;

public class SimpleCheckConfig extends DefaultConfig implements Parcelable {
    public SimpleCheckConfig(Parcel in) {
        super(in);
    }

    public SimpleCheckConfig() {
        super();
    }

    public static final Creator<SimpleCheckConfig> CREATOR = new Creator<SimpleCheckConfig>() {
        @Override
        public SimpleCheckConfig createFromParcel(Parcel in) {
            return new SimpleCheckConfig(in);
        }

        @Override
        public SimpleCheckConfig[] newArray(int size) {
            return new SimpleCheckConfig[size];
        }
    };

    public SimpleCheckConfig(DefaultConfig.Builder builder) {
        super(builder);
        mWebLogic = new SimpleCheckWebLogic();
    }
}
