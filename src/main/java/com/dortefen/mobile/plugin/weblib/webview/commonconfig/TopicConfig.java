/*
 * A SimpleConfig whose builder constructor runs SimpleConfig's, which installs SimpleWebLogic,
 * then replaces it with TopicWebLogic. The Parcel layout comes from DefaultConfig; CREATOR makes
 * readParcelable rebuild a TopicConfig, and the no-argument constructor leaves mWebLogic null.
 */
package com.dortefen.mobile.plugin.weblib.webview.commonconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.mobile.plugin.weblib.weblogic.TopicWebLogic;

public class TopicConfig extends SimpleConfig implements Parcelable {
    public TopicConfig(Parcel in) {
        super(in);
    }

    public TopicConfig() {
        super();
    }

    public static final Creator<TopicConfig> CREATOR = new Creator<TopicConfig>() {
        @Override
        public TopicConfig createFromParcel(Parcel in) {
            return new TopicConfig(in);
        }

        @Override
        public TopicConfig[] newArray(int size) {
            return new TopicConfig[size];
        }
    };

    public TopicConfig(DefaultConfig.Builder builder) {
        super(builder);
        mWebLogic = new TopicWebLogic();
    }
}
