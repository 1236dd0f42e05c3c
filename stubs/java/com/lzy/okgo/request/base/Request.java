package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;

/**
 * Stand-in for OkGo's request builder: url, tag, params, files and headers, sent with OkHttp.
 * execute() calls onStart on the caller's thread, then delivers onSuccess or onError and then
 * onFinish on the main thread. A status outside 2xx is an error (HttpException).
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, List<String>> params = new LinkedHashMap<>();
    protected final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) for (Map.Entry<String, String> e : map.entrySet()) {
            List<String> values = new ArrayList<>();
            values.add(e.getValue());
            params.put(e.getKey(), values);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParams.put(key, files);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** The OkHttp request this builder describes; callback gets upload progress. */
    protected abstract okhttp3.Request build(Callback<T> callback) throws IOException;

    protected HttpUrl.Builder urlWith(Map<String, List<String>> query) {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : query.entrySet())
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        return b;
    }

    public void execute(Callback<T> callback) {
        callback.onStart(this);
        Call call;
        try {
            call = OkGo.client().newCall(build(callback));
        } catch (Exception e) {
            deliver(callback, Response.error(e, null, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callback, Response.error(e, c, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                if (!raw.isSuccessful()) {
                    raw.close();
                    deliver(callback, Response.error(new HttpException(raw.code(), raw.message()), c, raw));
                    return;
                }
                try {
                    deliver(callback, Response.success(callback.convertResponse(raw), c, raw));
                } catch (Throwable t) {
                    raw.close();
                    deliver(callback, Response.error(t, c, raw));
                }
            }
        });
    }

    private void deliver(Callback<T> callback, Response<T> response) {
        MAIN.post(() -> {
            try {
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
            } finally {
                callback.onFinish();
            }
        });
    }
}
