/*
 * A SimpleConfig whose builder constructor installs IcodeWebLogic. SimpleConfig first sets
 * SimpleWebLogic, then this constructor overwrites it, so logic set on the Builder is also
 * dropped. The Parcel layout is inherited; CREATOR makes readParcelable rebuild an IcodeConfig.
 */
package com.dortefen.mobile.plugin.weblib.webview.commonconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.mobile.plugin.weblib.weblogic.IcodeWebLogic;

public class IcodeConfig extends SimpleConfig implements Parcelable {
    public IcodeConfig(Parcel in) {
        super(in);
    }

    public static final Creator<IcodeConfig> CREATOR = new Creator<IcodeConfig>() {
        @Override
        public IcodeConfig createFromParcel(Parcel in) {
            return new IcodeConfig(in);
        }

        @Override
        public IcodeConfig[] newArray(int size) {
            return new IcodeConfig[size];
        }
    };

    public IcodeConfig(DefaultConfig.Builder builder) {
        super(builder);
        mWebLogic = new IcodeWebLogic();
    }
}
