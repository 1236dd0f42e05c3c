/*
 * Holds connect, write and read timeouts in seconds, which RequestManager applies to a single call
 * on top of its shared client. The setters chain and ignore values that aren't positive. A fresh
 * instance, or one reset with getDefault, gives 5 seconds to connect, 10 to write and 10 to read.
 */
package com.tencent.qcloud.tim.demo.net;

import okhttp3.OkHttpClient;

/**
 * @Description: 网络请求客户端配置，使用默认配置，或针对请求任务配置自定义配置
 */

public class ClientConfig {
    public final static int DEF_CONNECT_TIMEOUT = 5;

    public final static int DEF_WRITE_TIMEOUT = 10;

    public final static int DEF_READ_TIMEOUT = 10;

    private int connectTimeout = DEF_CONNECT_TIMEOUT;
    private int writeTimeout = DEF_WRITE_TIMEOUT;
    private int readTimeout = DEF_READ_TIMEOUT;

    public ClientConfig() {
    }

    public ClientConfig(OkHttpClient client) {
        // Milliseconds become whole seconds by integer division, so 2500 ms gives 2 and anything
        // under 1000 ms gives 0.
        connectTimeout = client.connectTimeoutMillis() / 1000;
        writeTimeout = client.writeTimeoutMillis() / 1000;
        readTimeout = client.readTimeoutMillis() / 1000;
    }

    /**
     * Resets this same instance in place and returns it, so every holder of the reference sees the
     * defaults.
     */
    public ClientConfig getDefault() {
        connectTimeout = DEF_CONNECT_TIMEOUT;
        writeTimeout = DEF_WRITE_TIMEOUT;
        readTimeout = DEF_READ_TIMEOUT;
        return this;
    }

    /**
     * Zero or a negative value keeps the current timeout rather than changing it.
     */
    public ClientConfig connectTimeout(int timeout) {
        if (timeout > 0) {
            connectTimeout = timeout;
        }
        return this;
    }

    public ClientConfig writeTimeout(int timeout) {
        if (timeout > 0) {
            writeTimeout = timeout;
        }
        return this;
    }

    public ClientConfig readTimeout(int timeout) {
        if (timeout > 0) {
            readTimeout = timeout;
        }
        return this;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getWriteTimeout() {
        return this.writeTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }
}
