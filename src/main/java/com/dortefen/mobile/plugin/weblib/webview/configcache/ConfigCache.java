/*
 * Keeps one shared DefaultConfig in a lazily built singleton; getConfig returns null until
 * setConfig stores one.
 */
package com.dortefen.mobile.plugin.weblib.webview.configcache;

import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;

public class ConfigCache {
    private static volatile ConfigCache mConfigCache = null;
    private DefaultConfig mConfig;

    public DefaultConfig getConfig() {
        return this.mConfig;
    }

    public void setConfig(DefaultConfig config) {
        this.mConfig = config;
    }

    private ConfigCache() {
    }

    public static ConfigCache getInstance() {
        if (mConfigCache == null) {
            synchronized (ConfigCache.class) {
                // Rechecked under the lock so two threads that both saw null create only one
                // instance.
                if (mConfigCache == null) {
                    mConfigCache = new ConfigCache();
                }
            }
        }
        return mConfigCache;
    }
}
