/*
 * Turns a ParamsArrayList into an OkHttp body: multipart when files may be sent, URL-encoded form
 * otherwise. A null list gives an empty body. Values that are not files are turned into text with
 * String.valueOf, so a null value is sent as "null".
 */
package com.tencent.qcloud.tim.demo.net.okhttp;

import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.RequestParams;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Multipart and form bodies of the old request layer; a File value becomes a file part. */
public class BodyBuilder {

    public static RequestBody getMultipartFormBody(ParamsArrayList params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (RequestParams p : params) {
                // A File becomes a file part under its key, sent with the file's own name and the
                // octet-stream type.
                if (p.mValue instanceof File) {
                    File file = (File) p.mValue;
                    builder.addFormDataPart(p.mKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    // Every other value is sent as a plain text part.
                    builder.addFormDataPart(p.mKey, String.valueOf(p.mValue));
                }
            }
        }
        return builder.build();
    }

    public static RequestBody getFormEncodingBody(ParamsArrayList params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (RequestParams p : params) {
                // Every value, a File included, becomes text; a File ends up as its path.
                builder.add(p.mKey, String.valueOf(p.mValue));
            }
        }
        return builder.build();
    }
}
