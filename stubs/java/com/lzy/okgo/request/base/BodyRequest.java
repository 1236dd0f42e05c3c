package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Stand-in for OkGo's body request: a JSON string is the whole body when given; otherwise the
 * params go as a form, or as multipart with the files. addUrlParams values go in the query.
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private String json;
    private boolean multipart;
    private final Map<String, List<String>> urlParams = new LinkedHashMap<>();

    protected BodyRequest(String url) {
        super(url);
    }

    protected abstract String method();

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean multipart) {
        this.multipart = multipart;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        fileParams.put(key, new ArrayList<>(files));
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addUrlParams(String key, List<String> values) {
        urlParams.put(key, new ArrayList<>(values));
        return (R) this;
    }

    @Override
    protected okhttp3.Request build(Callback<T> callback) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
        } else if (multipart || !fileParams.isEmpty()) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.entrySet())
                for (String v : e.getValue()) b.addFormDataPart(e.getKey(), v == null ? "" : v);
            for (Map.Entry<String, List<File>> e : fileParams.entrySet())
                for (File f : e.getValue())
                    b.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.get("application/octet-stream"), f));
            // Only multipart bodies get this progress wrapper, whereas OkGo wraps form and JSON
            // bodies as well, so their uploads report progress too.
            body = new ProgressBody(b.build(), callback);
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.entrySet())
                for (String v : e.getValue()) b.add(e.getKey(), v == null ? "" : v);
            body = b.build();
        }
        return new okhttp3.Request.Builder().url(urlWith(urlParams).build()).tag(tag)
                .headers(headers.build()).method(method(), body).build();
    }

    /** Counts the bytes written and reports them to the callback on the main thread. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Callback<?> callback;

        ProgressBody(RequestBody body, Callback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Progress progress = new Progress();
            progress.totalSize = contentLength();
            Handler main = new Handler(Looper.getMainLooper());
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    progress.currentSize += byteCount;
                    if (progress.totalSize > 0) progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    Progress copy = progress.copy();
                    // A copy is posted after every write with no time limit, whereas OkGo spaces
                    // its progress updates out in time.
                    main.post(() -> callback.uploadProgress(copy));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
