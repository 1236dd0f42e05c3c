/*
 * Sends GET, DELETE and download requests through one shared OkHttpClient, and builder puts the
 * current user's token into every request. getAsync and deleteAsync go through enqueue, which
 * reads the body on OkHttp's thread, then parses the envelope and reports through the shared
 * main-thread Handler. downloadAsync streams the body to disk, reports progress, and calls its
 * callback on OkHttp's thread without switching.
 */
package com.tencent.qcloud.tuicore.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain OkHttp calls with the session token headers. getAsync/deleteAsync hand the reply to the
 * callback on the main thread: success as the envelope says ("0", "true" or "ok"), then the JSON of
 * its data, or else its message. downloadAsync saves a file and answers on OkHttp's thread.
 */
public class OkHttpManager {
    /**
     * One client serves every call, so OkHttp's connection pool and dispatcher threads are shared
     * across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Callbacks of getAsync and deleteAsync are posted here so they run on the main looper and may
     * touch views.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * In requestSuccess the boolean says whether the envelope code counted as success; result is
     * then the data's JSON or the server's message. An exception it throws is caught and printed
     * by enqueue.
     */
    public interface DataCallBack {
        void requestFailure(Request request, IOException e);

        void requestSuccess(boolean success, String result) throws Exception;
    }

    /**
     * Callbacks for downloadAsync, all except init called on OkHttp's worker thread. init receives
     * the Call before it is queued.
     */
    public interface ProgressDataCallBack {
        void init(Call call);

        void onProgress(long progress, long total);

        void requestFailure(Request request, IOException e);

        void requestSuccess(String data) throws Exception;
    }

    /** A GET carries no body: the parameters are the url's query; json is not sent. */
    public static void getAsync(Context context, String url, String json, DataCallBack callBack) {
        enqueue(builder(url).get().build(), callBack);
    }

    public static void deleteAsync(Context context, String url, String json, DataCallBack callBack) {
        // The json string is sent as the DELETE body, typed as UTF-8 JSON.
        enqueue(builder(url).delete(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build(), callBack);
    }

    public static void downloadAsync(String url, String savePath, ProgressDataCallBack callBack) {
        Request request = builder(url).get().build();
        Call call = client.newCall(request);
        // init runs before enqueue, so the caller already holds the Call, and can cancel it,
        // before any callback arrives.
        callBack.init(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.requestFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status becomes an IOException naming the code, e.g. "HTTP 404". The
                // response is closed first because its body is never read.
                if (!response.isSuccessful()) {
                    response.close();
                    callBack.requestFailure(request, new IOException("HTTP " + response.code()));
                    return;
                }
                File file = new File(savePath);
                // Parent folders are created so that savePath may point into a folder that does
                // not exist yet.
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                // contentLength is -1 when the server sends no length, so onProgress may see total
                // -1. done counts the bytes written so far.
                long total = response.body().contentLength(), done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        // Progress is reported after each chunk is written. For a 20000-byte body,
                        // done goes 8192, 16384, 20000.
                        callBack.onProgress(done += n, total);
                    }
                } catch (IOException e) {
                    // A read or write error reports failure and returns, so requestSuccess is not
                    // called.
                    callBack.requestFailure(request, e);
                    return;
                }
                try {
                    // requestSuccess gets the absolute path; an exception it throws is only
                    // printed and never reaches OkHttp.
                    callBack.requestSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts a request for url. When the user has a token, the same value is sent under three
     * header names: Authorization, token and X-Access-Token. With a null token, no auth header is
     * added.
     */
    private static Request.Builder builder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        String token = UserInfo.getInstance().getToken();
        if (token != null) {
            builder.header("Authorization", token).header("token", token).header("X-Access-Token", token);
        }
        return builder;
    }

    private static void enqueue(Request request, DataCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.requestFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read here, on OkHttp's thread, because string() does network I/O
                    // and can be read only once. A read error goes through onFailure, so it too is
                    // reported on the main thread.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                main.post(() -> {
                    ResponseBean<JsonElement> bean;
                    try {
                        // Parses the envelope with data kept as a raw JsonElement, so any data
                        // shape is accepted. Gson gives null for an empty body, which becomes an
                        // "empty reply" failure, and malformed JSON is wrapped in an IOException.
                        bean = new Gson().fromJson(body, new TypeToken<ResponseBean<JsonElement>>() {
                        }.getType());
                        if (bean == null) throw new IOException("empty reply");
                    } catch (Exception e) {
                        callBack.requestFailure(request, new IOException(e));
                        return;
                    }
                    String code = bean.getCode();
                    // Success means the code equals any of ResponseBean's three success codes. A
                    // success envelope with data {"id":1} yields requestSuccess(true,
                    // "{\"id\":1}"); with no data, String.valueOf yields the text "null". Any
                    // other code passes the message instead.
                    boolean success = ResponseBean.commonSuccessCode.equals(code) || ResponseBean.commonSuccessCode2.equals(code)
                            || ResponseBean.commonSuccessCode3.equals(code);
                    try {
                        callBack.requestSuccess(success, success ? String.valueOf(bean.getData()) : bean.getMsg());
                    } catch (Exception e) {
                        // The exception is printed and swallowed here, so a throwing callback
                        // cannot break the posted runnable.
                        e.printStackTrace();
                    }
                });
            }
        });
    }
}
