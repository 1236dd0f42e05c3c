/*
 * A DefaultConfig whose builder constructor installs SimpleWebLogic, overriding any logic the
 * Builder held; IcodeConfig and TopicConfig extend it and replace that logic again. The Parcel
 * layout is inherited, and the no-argument and Parcel constructors set no logic themselves.
 */
package com.dortefen.mobile.plugin.weblib.webview.commonconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.mobile.plugin.weblib.weblogic.SimpleWebLogic;

public class SimpleConfig extends DefaultConfig implements Parcelable {
    public SimpleConfig(Parcel in) {
        super(in);
    }

    public SimpleConfig() {
        super();
    }

    public SimpleConfig(DefaultConfig.Builder builder) {
        super(builder);
        mWebLogic = new SimpleWebLogic();
    }

    public static final Creator<SimpleConfig> CREATOR = new Creator<SimpleConfig>() {
        @Override
        public SimpleConfig createFromParcel(Parcel in) {
            return new SimpleConfig(in);
        }

        @Override
        public SimpleConfig[] newArray(int size) {
            return new SimpleConfig[size];
        }
    };
}
