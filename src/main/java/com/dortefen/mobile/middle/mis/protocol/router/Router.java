/*
 * Offers one root router whose build() starts a fluent Request carrying a path, target, action,
 * request id and string extras. go() dispatches nothing: it reports code "404" to the callback, or
 * does nothing when the callback is null.
 */
package com.dortefen.mobile.middle.mis.protocol.router;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;

/**
 * The protocol router: hands a JS call that no plug-in took (target/action) to a registered
 * protocol handler. This app registers none, so every call is answered as not found.
 */
public class Router {
    public static final String ERROR_NOT_FOUND = "404";
    private static final Router ROOT = new Router();

    private Router() {
    }

    public static Router getRootRouter() {
        return ROOT;
    }

    public Request build(String path) {
        return new Request(path);
    }

    public static class Request {
        private final String path;
        private String target;
        private String action;
        private String requestID;
        private final Bundle extras = new Bundle();

        Request(String path) {
            this.path = path;
        }

        public Request target(String target) {
            this.target = target;
            return this;
        }

        public Request action(String action) {
            this.action = action;
            return this;
        }

        public Request requestID(String requestID) {
            this.requestID = requestID;
            return this;
        }

        public Request with(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public void go(Context context, IRequestCallBack callBack) {
            if (callBack != null) {
                // Path and target are joined with no separator; for example, path "a/", target "b"
                // and action "c" give "a/b/c". The requestID lets the caller tie this failure to
                // its call.
                callBack.onFail(requestID, ERROR_NOT_FOUND, "未找到服务: " + path + target + "/" + action, null);
            }
        }
    }
}
