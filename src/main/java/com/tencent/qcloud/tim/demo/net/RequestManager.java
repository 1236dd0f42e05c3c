/*
 * Runs HTTP calls synchronously on the calling thread through one lazily built OkHttp client and
 * reports each outcome to an IRequestCallBack. Each execute method registers its Call in tasks
 * under the request id before running it, and reportSuccess or reportFail removes the entry.
 * cancel(id) cancels the call and removes the entry first, so the cancelled call's later result
 * finds no entry and is not reported. Every access to tasks is synchronized on the map itself.
 */
package com.tencent.qcloud.tim.demo.net;

import android.text.TextUtils;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * @Description: 网络请求总处理中心
 */

public class RequestManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile RequestManager mInstance;

    /**
     * The base client with default timeouts. It is built on the first getClient call and shared by
     * every call that passes a null config.
     */
    private OkHttpClient mClient;
    // 存放execute方式请求的任务，任务的取消只取消Call
    private HashMap<Object, Call> tasks = new HashMap<>();
    /**
     * Built on first use from trustManager and reused by every client this class creates.
     */
    private SSLSocketFactory sslSocketFactory;
    // https请求证书校验，使用系统默认的证书校验
    private final X509TrustManager trustManager = defaultTrustManager();

    private RequestManager() {
    }

    // 获取系统默认的X509TrustManager
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static RequestManager getInstance() {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestManager();
                }
            }
        }
        return mInstance;
    }

    // 获得Client
    private OkHttpClient getClient(ClientConfig config) {
        if (sslSocketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new X509TrustManager[]{trustManager}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
        }

        if (mClient == null) { // 初始化默认配置
            mClient = new OkHttpClient.Builder()
                    .readTimeout(ClientConfig.DEF_READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(ClientConfig.DEF_WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(ClientConfig.DEF_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .build();
        }

        if (config == null) { // 配置为空使用默认
            return mClient;
        } else { // 使用自定义配置
            // A custom config derives from the base client and applies to this call only. Later
            // calls made with a null config keep the defaults.
            OkHttpClient.Builder clientBuilder = mClient.newBuilder();
            clientBuilder.connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
            clientBuilder.writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS);
            clientBuilder.readTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            return clientBuilder.build();
        }
    }

    // 获取Response主题内容（String）
    public void executeForResponseString(Request request, ClientConfig config, IRequestCallBack callBack) {
        Response response;
        Object tag = null;
        String requestID = "";
        try {
            tag = request.getTag();
            requestID = request.getId();
            // The call is registered under the request id before execute blocks, so cancel(id)
            // from another thread can find it and abort it mid-flight.
            okhttp3.Call call = getClient(config).newCall(request.getCall());
            synchronized (tasks) {
                tasks.put(requestID, call);
            }
            // execute blocks this thread. A cancelled call throws IOException, which reaches
            // reportFail and is dropped there because cancel already removed the entry.
            response = call.execute();
            if (response.isSuccessful()) {
                // string() reads the whole body and closes the response. A failed response's body
                // is never read, so it is closed explicitly instead.
                reportSuccess(tag, callBack, requestID, response.body().string(), null);
            } else {
                reportFail(tag, callBack, requestID, "" + response.code(), response.message(), null);
                response.close();
            }
        } catch (UnknownHostException e) {
            // The specific IOException subclasses must be caught before IOException itself. Each
            // maps to a fixed code and user-facing message, and any other IO error reports its own
            // message, or an empty string if it has none.
            reportFail(tag, callBack, requestID, "UnknownHostException", "网络异常，请检查您的网络", null);
        } catch (SocketTimeoutException e) {
            reportFail(tag, callBack, requestID, "SocketTimeoutException", "连接超时，请稍后重试", null);
        } catch (ConnectTimeoutException e) {
            // Reported with the same code as a socket timeout, so callers see one timeout code for
            // both.
            reportFail(tag, callBack, requestID, "SocketTimeoutException", "连接超时，请稍后重试", null);
        } catch (MalformedURLException e) {
            reportFail(tag, callBack, requestID, "MalformedURLException", "网络异常，请检查您的网络", null);
        } catch (IOException e) {
            reportFail(tag, callBack, requestID, "IOException", TextUtils.isEmpty(e.getMessage()) ?
                    "" : e.getMessage(), null);
        }
    }

    // 获取Response主题内容（InputStream）
    public void executeForResponseInputStream(Request request, ClientConfig config, IRequestCallBack callBack) {
        Response response;
        Object tag = null;
        String requestID = "";
        try {
            tag = request.getTag();
            requestID = request.getId();
            okhttp3.Call call = getClient(config).newCall(request.getCall());
            synchronized (tasks) {
                tasks.put(requestID, call);
            }
            response = call.execute();
            if (response.isSuccessful()) {
                // The stream is handed over while still open. The callback owns the response body
                // and must close it, because nothing here does.
                reportSuccess(tag, callBack, requestID, response.body().byteStream(), null);
            } else {
                reportFail(tag, callBack, requestID, "" + response.code(), response.message(), null);
                response.close();
            }
        } catch (IOException e) {
            reportFail(tag, callBack, requestID, "IOException", TextUtils.isEmpty(e.getMessage()) ?
                    "" : e.getMessage(), null);
        }
    }

    // 获取Response主题Reader
    public void executeForResponseReader(Request request, ClientConfig config, IRequestCallBack callBack) {
        Response response;
        Object tag = null;
        String requestID = "";
        try {
            tag = request.getTag();
            requestID = request.getId();
            okhttp3.Call call = getClient(config).newCall(request.getCall());
            synchronized (tasks) {
                tasks.put(requestID, call);
            }
            response = call.execute();
            if (response.isSuccessful()) {
                // As with the stream variant, the Reader stays open and closing it is up to the
                // callback.
                reportSuccess(tag, callBack, requestID, response.body().charStream(), null);
            } else {
                reportFail(tag, callBack, requestID, "" + response.code(), response.message(), null);
                response.close();
            }
        } catch (IOException e) {
            reportFail(tag, callBack, requestID, "IOException", TextUtils.isEmpty(e.getMessage()) ?
                    "" : e.getMessage(), null);
        }
    }


    // 请求失败，仅请求任务存在时回调
    private void reportFail(Object tag, IRequestCallBack callBack, String requestID, String code, String msg, HashMap extraInfo) {
        // 若requestID不为空，且在tasks中找不到该任务，则是已取消的任务，不需要回调
        synchronized (tasks) {
            // The check and the removal happen under one lock, so a concurrent cancel either comes
            // first, and no callback runs, or finds nothing left to cancel. With a null callback
            // the entry is still removed, so finished calls don't pile up in tasks.
            if ((null != requestID && tasks.get(requestID) == null) || null == callBack) {
                tasks.remove(requestID);
                return;
            }

            tasks.remove(requestID);
        }
        // The callback runs outside the lock, so it can call back into this class without blocking
        // other threads on tasks.
        callBack.onFail(requestID, code, msg, extraInfo);
    }

    // 请求成功，仅请求任务存在时回调
    private void reportSuccess(Object tag, IRequestCallBack callBack, String requestID, Object response, HashMap extraInfo) {
        // 若requestID不为空，且在tasks中找不到该任务，则是已取消的任务，不需要回调
        synchronized (tasks) {
            // Same rule as reportFail: skip the callback when the entry is gone or the callback is
            // null, and remove the entry either way.
            if ((null != requestID && tasks.get(requestID) == null) || null == callBack) {
                tasks.remove(requestID);
                return;
            }

            tasks.remove(requestID);
        }
        callBack.onSuccess(requestID, response, extraInfo);
    }

    /**
     * The key is the request id, the same key the execute methods register under. An unknown or
     * already finished id does nothing. Removing the entry here is what suppresses the pending
     * result's callback.
     */
    public void cancel(Object tag) {
        synchronized (tasks) {
            Call task = tasks.get(tag);
            if (task != null) {
                task.cancel();
                tasks.remove(tag);
            }
        }
    }

    // 回调错误信息
    public void callback(Object tag, IRequestCallBack callBack, String requestID, String code, String msg, HashMap extraInfo) {
        // Unlike reportFail, this sends onFail only while the call is still registered and leaves
        // the entry in place, so the call's real outcome is still reported later.
        Call task;
        synchronized (tasks) {
            task = tasks.get(requestID);
        }
        if (task == null) {
            return;
        } else if (callBack != null) {
            callBack.onFail(requestID, code, msg, extraInfo);
        }
    }
}
