/*
 * Wraps one okhttp3.Request built from a fluent Builder. The constructor appends URL parameters,
 * adds headers and attaches a body only for POST, and it keeps the id and raw URL alongside.
 * RequestManager later uses getId to register the call for cancellation and getCall to run it.
 */
package com.tencent.qcloud.tim.demo.net;

/**
 * @Description: Request对象的封装
 */

public class Request {
    /**
     * Body type codes that BuilderTools.buildBody reads. Any other value, including the builder's
     * default of 0, produces no body.
     */
    public static final int BODY_TYPE_MULTIPART = 1;
    public static final int BODY_TYPE_FORM = 2;
    public static final int BODY_TYPE_JSON = 3;

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    private String mId;
    private String mUrl;
    private okhttp3.Request mRequest;

    public Request(Builder builder) {
      okhttp3.Request.Builder okBuilder = new okhttp3.Request.Builder();
      mId = builder.mID;
      mUrl = builder.mUrl;
        okBuilder.tag(builder.mTag);
        okBuilder.url(BuilderTools.buildUrl(builder.mUrl, builder.mUrlParams));
        BuilderTools.buildHeader(okBuilder, builder.mHeaders);
        // Every method except POST gets a null body. OkHttp rejects a null body for POST, so POST
        // needs body() set with one of the three type codes.
        if (METHOD_POST.equals(builder.mMethod)) {
            okBuilder.method(builder.mMethod, BuilderTools.buildBody(builder.mBodyType, builder.mBodyParams));
        } else {
            okBuilder.method(builder.mMethod, null);
        }
        mRequest = okBuilder.build();
    }

    public okhttp3.Request getCall() {
        return mRequest;
    }

    /**
     * Read back from the built okhttp3.Request, so it is whatever Builder.tag supplied, or null if
     * tag was never set.
     */
    public Object getTag() {
        return mRequest.tag();
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Settings can be set in any order, and build() applies them all at once. The method defaults
     * to GET.
     */
    public static class Builder {
        private String mID;
        private String mMethod = METHOD_GET;
        private String mUrl;
        private Object mTag;
        private ParamsArrayList mUrlParams;
        private ParamsArrayList mHeaders;
        private int mBodyType;
        private ParamsArrayList mBodyParams;
        private boolean isSupportCache = false;
        private int mCacheTime = 3600;

        public Builder id(String id) {
            mID = id;
            return this;
        }

        public Builder tag(Object tag) {
            mTag = tag;
            return this;
        }

        /**
         * The URL and its query parameters are set together. A null or empty list leaves the URL
         * as given.
         */
        public Builder url(String url, ParamsArrayList urlParams) {
            this.mUrl = url;
            this.mUrlParams = urlParams;
            return this;
        }

        public Builder method(String method) {
            this.mMethod = method;
            return this;
        }

        public Builder header(ParamsArrayList headers) {
            this.mHeaders = headers;
            return this;
        }

        public Builder body(int type, ParamsArrayList params) {
            this.mBodyType = type;
            this.mBodyParams = params;
            return this;
        }

        public Builder cache(boolean isEnable, int time) {
            this.isSupportCache = isEnable;
            this.mCacheTime = time;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
