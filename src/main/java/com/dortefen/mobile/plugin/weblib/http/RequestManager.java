package com.dortefen.mobile.plugin.weblib.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the web library's own requests (the pages' cookie requests) on the calling thread.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when the request could not be made.
     */
    public Response executeForResponse(Request request) {
        try {
            return client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
