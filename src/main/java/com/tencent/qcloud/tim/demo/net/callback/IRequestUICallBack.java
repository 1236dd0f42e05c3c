/*
 * Moves request results, failures and progress from whatever thread reports them onto the Android
 * main thread. Each of the three callback methods packs its arguments into a HashMap under fixed
 * string keys, tags a Message with a matching code and sends it to a Handler bound to the main
 * Looper. The handler reads the same keys back and calls the matching UI-side method, so
 * subclasses only implement those. The handler holds this callback weakly, and a message that
 * arrives after the callback has been collected is dropped.
 */
package com.tencent.qcloud.tim.demo.net.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class IRequestUICallBack implements IRequestCallBack, IProgressCallBack {

    /**
     * Message codes that tell handleMessage which callback to call and which keys to read.
     */
    private static final int REQUEST_SUCCESS = 1, REQUEST_FAIL = 2, REQUEST_PROGRESS = 3;
    /**
     * Bound to the main Looper, so the callback can be created on any thread while dispatch still
     * happens on the main thread.
     */
    private final Handler mHandler = new UIHandler(Looper.getMainLooper(), this);

    @Override
    public void onSuccess(String requestID, Object result, HashMap extra) {
        Message msg = Message.obtain();
        // The keys put here must match the ones handleMessage reads back.
        HashMap<Object, Object> body = new HashMap<>();
        body.put("requestID", requestID);
        body.put("result", result);
        body.put("extra", extra);
        msg.obj = body;
        msg.what = REQUEST_SUCCESS;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
        Message msg = Message.obtain();
        HashMap<Object, Object> body = new HashMap<>();
        body.put("requestID", requestID);
        body.put("errorCode", errorCode);
        body.put("errorMsg", errorMsg);
        body.put("extra", extra);
        msg.obj = body;
        msg.what = REQUEST_FAIL;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onProgress(String requestID, long bytesWrite, long contentLength, boolean done) {
        Message msg = Message.obtain();
        HashMap<Object, Object> body = new HashMap<>();
        body.put("requestID", requestID);
        // Autoboxed to Long and Boolean here; handleMessage casts them back to primitives, so
        // these stored types must stay as they are.
        body.put("bytesWrite", bytesWrite);
        body.put("contentLength", contentLength);
        body.put("done", done);
        msg.obj = body;
        msg.what = REQUEST_PROGRESS;
        mHandler.sendMessage(msg);
    }

    public abstract void onUIThreadSuccess(String requestID, Object result, HashMap extra);

    public abstract void onUIThreadFail(String requestID, String errorCode, String errorMsg, HashMap extra);

    /**
     * Empty by default, so subclasses that ignore progress need not override it.
     */
    public void onUIProgress(String requestID, long bytesWrite, long contentLength, boolean done) {

    }

    /**
     * Static, so it holds no implicit reference to the outer callback; its only link is the weak
     * reference below.
     */
    private static class UIHandler extends Handler {

        private final WeakReference<IRequestUICallBack> mUICallBackWeakReference;

        public UIHandler(Looper mainLooper, IRequestUICallBack uiProgressRequestListener) {
            super(mainLooper);
            mUICallBackWeakReference = new WeakReference<>(uiProgressRequestListener);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the callback has been garbage collected; every branch then ignores the
            // message.
            IRequestUICallBack uiCallBack = mUICallBackWeakReference.get();
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    if (uiCallBack != null) {
                        HashMap body = (HashMap) msg.obj;
                        // A body built by the methods above always has entries, even when their
                        // values are null, so only a missing or empty body is skipped.
                        if (body != null && body.size() > 0) {
                            String requestID = (String) body.get("requestID");
                            Object result = body.get("result");
                            HashMap extra = (HashMap) body.get("extra");
                            uiCallBack.onUIThreadSuccess(requestID, result, extra);

                        }
                    }
                    break;
                case REQUEST_FAIL:
                    if (uiCallBack != null) {
                        HashMap body = (HashMap) msg.obj;
                        if (body != null && body.size() > 0) {
                            String requestID = (String) body.get("requestID");
                            String errorCode = (String) body.get("errorCode");
                            String errorMsg = (String) body.get("errorMsg");
                            HashMap extra = (HashMap) body.get("extra");
                            uiCallBack.onUIThreadFail(requestID, errorCode, errorMsg, extra);

                        }
                    }
                    break;
                case REQUEST_PROGRESS:
                    if (uiCallBack != null) {
                        HashMap body = (HashMap) msg.obj;
                        if (body != null && body.size() > 0) {
                            String requestID = (String) body.get("requestID");
                            long bytesWrite = (long) body.get("bytesWrite");
                            long contentLength = (long) body.get("contentLength");
                            boolean done = (boolean) body.get("done");
                            uiCallBack.onUIProgress(requestID, bytesWrite, contentLength, done);
                        }
                    }
                    break;
                default:
                    // Codes other than the three above go to the default Handler behaviour.
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
