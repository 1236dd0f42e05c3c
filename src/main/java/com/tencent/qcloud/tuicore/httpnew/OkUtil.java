/*
 * Static helpers that wrap OkGo to send GET, POST, PUT and DELETE requests, multipart uploads and
 * a file download. Each request method first checks connectivity with NetStateUtil.haveNet. When
 * offline it shows the no-network toast, calls only callback.onFinish and returns without sending
 * anything. The GET, POST, PUT and DELETE methods also stop with just onFinish when the URL is
 * empty. Short overloads fill in defaults and delegate to the full signature. makeUrlToString and
 * encodeParam build a query string by hand, for URLs used outside OkGo's parameter handling.
 */
package com.tencent.qcloud.tuicore.httpnew;

import android.util.ArrayMap;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.httpnew.entity.ListParam;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.NetStateUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OkGo封装
 */
public class OkUtil {
    /**
     * get请求
     */
    public static <T> void getRequets(String url, Object tag, Map<String, String> params, JsonCallback<T> callback) {
        // Defaults isToast to true, so callers of this overload always get the no-network toast.
        getRequets(url, tag, params, callback, true);
    }

    /**
     * get请求
     */
    public static <T> void getRequets(String url, Object tag, Map<String, String> params, JsonCallback<T> callback, boolean isToast) {
        // Offline path: no request is made, and the callback's only notification is onFinish, so
        // it must not wait for a success or error callback.
        if (!NetStateUtil.haveNet(BaseApplication.instance())) {
            if (isToast) {
                // Toast.makeText can throw when called from a thread without a Looper. Catching it
                // lets execution still reach onFinish and the early return.
                try {
                    Toast.makeText(BaseApplication.instance(), R.string.ac_error_no_net, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callback.onFinish();
            return;
        }
        // An empty URL ends silently with onFinish and no toast.
        if (StringUtils.isEmpty(url)) {
            callback.onFinish();
            return;
        }

        // A null map is replaced with an empty ArrayMap so params() always receives a map.
        if (params == null) params = new ArrayMap<>();
        // The tag is attached to the request so OkGo's cancel-by-tag can find it later; requests
        // sharing a tag are cancelled together.
        GetRequest<T> mGetRequest = OkGo.<T>get(url)
                .tag(tag)
                .params(params);
        mGetRequest.execute(callback);
    }

    /**
     * get请求
     */
    public static <T> void getCommonRequets(String url, Object tag, Map<String, String> params, Callback<T> callback) {
        if (!NetStateUtil.haveNet(BaseApplication.instance())) {
            try {
                Toast.makeText(BaseApplication.instance(), R.string.ac_error_no_net, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFinish();
            return;
        }

        if (StringUtils.isEmpty(url)) {
            callback.onFinish();
            return;
        }

        if (params == null) params = new ArrayMap<>();
        GetRequest<T> mGetRequest = OkGo.<T>get(url)
                .tag(tag)
                .params(params);
        mGetRequest.execute(callback);
    }

    /**
     * 常规post请求
     */
    public static <T> void postRequest(String url, Object tag, Map<String, String> params, JsonCallback<T> callback) {
        // Passes a null json, so the request sends only the form params.
        postRequest(url, tag, params, null, callback);
    }

    /**
     * 常规post请求
     */
    public static <T> void postRequest(String url, Object tag, Map<String, String> params, String json, JsonCallback<T> callback) {
        // Passes a null listParam, so no extra URL query parameters are added.
        postRequest(url, tag, null, params, json, callback);
    }

    /**
     * post请求
     *
     * @param json 缺省为null
     */
    public static <T> void postRequest(String url, Object tag, ListParam listParam, Map<String, String> params, String json, JsonCallback<T> callback) {
        // Same guards as the GET path, always toasting when offline.
        if (!NetStateUtil.haveNet(BaseApplication.instance())) {
            try {
                Toast.makeText(BaseApplication.instance(), R.string.ac_error_no_net, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFinish();
            return;
        }
        if (StringUtils.isEmpty(url)) {
            callback.onFinish();
            return;
        }

        if (params == null) params = new ArrayMap<>();
        PostRequest<T> mRequest = OkGo.<T>post(url);
        mRequest.tag(tag);
        mRequest.params(params);
        // The JSON body is set only when StringUtils.isEmptyOrNull rejects json; the form params
        // from the map are still added to the request either way.
        if (!StringUtils.isEmptyOrNull(json)) {
            mRequest.upJson(json);
        }

        // listParam's key and data go into the URL query string, not the request body, so list
        // values can ride along with a JSON or form body.
        if (listParam != null) mRequest.addUrlParams(listParam.getKey(), listParam.getData());
        mRequest.execute(callback);
    }

    /**
     * put请求
     */
    public static <T> void putRequest(String url, Object tag, Map<String, String> params, String json, JsonCallback<T> callback) {
        putRequest(url, tag, null, params, json, callback);
    }

    /**
     * put请求
     */
    public static <T> void putRequest(String url, Object tag, ListParam listParam, Map<String, String> params, String json, JsonCallback<T> callback) {
        // PUT mirrors the POST flow step for step: network check, empty-URL check, params,
        // optional JSON body, optional URL list parameter.
        if (!NetStateUtil.haveNet(BaseApplication.instance())) {
            try {
                Toast.makeText(BaseApplication.instance(), R.string.ac_error_no_net, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFinish();
            return;
        }

        if (StringUtils.isEmpty(url)) {
            callback.onFinish();
            return;
        }

        if (params == null) params = new ArrayMap<>();
        PutRequest<T> mRequest = OkGo.<T>put(url);
        mRequest.tag(tag);

        mRequest.params(params);
        // As with POST, a JSON body is attached only when json is non-empty.
        if (!StringUtils.isEmptyOrNull(json)) mRequest.upJson(json);
        if (listParam != null) mRequest.addUrlParams(listParam.getKey(), listParam.getData());
        mRequest.execute(callback);
    }

    /**
     * delete请求
     */
    public static <T> void deleteRequest(String url, Object tag, Map<String, String> params, String json, JsonCallback<T> callback) {
        deleteRequest(url, tag, null, params, json, callback);
    }

    /**
     * delete请求
     */
    public static <T> void deleteRequest(String url, Object tag, ListParam listParam, Map<String, String> params, String json, JsonCallback<T> callback) {
        // DELETE follows the same steps as PUT. Here too the JSON body and URL list parameter are
        // optional.
        if (!NetStateUtil.haveNet(BaseApplication.instance())) {
            try {
                Toast.makeText(BaseApplication.instance(), R.string.ac_error_no_net, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFinish();
            return;
        }

        if (StringUtils.isEmpty(url)) {
            callback.onFinish();
            return;
        }

        if (params == null) params = new ArrayMap<>();
        DeleteRequest<T> mRequest = OkGo.<T>delete(url);
        mRequest.tag(tag);

        mRequest.params(params);
        if (!StringUtils.isEmptyOrNull(json)) mRequest.upJson(json);
        if (listParam != null) mRequest.addUrlParams(listParam.getKey(), listParam.getData());
        mRequest.execute(callback);
    }

    /**
     * 上传单文件
     */
    public static <T> void uploadFile(String url, Object tag, File file, JsonCallback<T> callback) {
        // Uses "file" as the multipart part name.
        uploadFile(url, tag, "file", file, callback);
    }

    /**
     * 上传单文件
     *
     * @param key 缺省为file
     */
    public static <T> void uploadFile(String url, Object tag, String key, File file, JsonCallback<T> callback) {
        // Only the network check guards this upload; the URL is passed to OkGo as given.
        if (!NetStateUtil.haveNet(BaseApplication.instance())) {
            try {
                Toast.makeText(BaseApplication.instance(), R.string.ac_error_no_net, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFinish();
            return;
        }
        // The path is logged only when file is non-null, but the null check does not stop the
        // call; the file is still handed to params below.
        if (file != null) {
            LogUtil.e("ac-->上传文件：" + file.getAbsolutePath());
        }
        // isMultipart(true) makes OkGo encode the body as multipart/form-data, which is needed to
        // carry the file part.
        OkGo.<T>post(url)//
                .tag(tag)//
                .params(key, file)//
                .isMultipart(true)
                .execute(callback);
    }

    /**
     * 上传文件列表
     */
    public static <T> void uploadFileList(String url, Object tag, List<File> files, JsonCallback<T> callback) {
        // The default key "file" becomes the part name "file[]" in the method below.
        uploadFileList(url, tag, "file", files, callback);
    }

    public static <T> void uploadFileList(String url, Object tag, String key, List<File> files, JsonCallback<T> callback) {
        if (!NetStateUtil.haveNet(BaseApplication.instance())) {
            try {
                Toast.makeText(BaseApplication.instance(), R.string.ac_error_no_net, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFinish();
            return;
        }

        // "[]" is appended to the key. For example, key "file" with three files sends three parts,
        // each named "file[]", which lets the server read them as one array.
        OkGo.<T>post(url)//
                .tag(tag)//
                .addFileParams(key + "[]", files)// 这里支持一个key传多个文件
                .isMultipart(true)
                .execute(callback);
    }

    /**
     * 上传List<String>图片
     */
    public static <T> void uploadImageList(String url, Object tag, List<String> allFilePath, JsonCallback<T> callback) {
        if (!NetStateUtil.haveNet(BaseApplication.instance())) {
            try {
                Toast.makeText(BaseApplication.instance(), R.string.ac_error_no_net, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFinish();
            return;
        }

        // Each path string is wrapped in a File in list order, so the upload order matches
        // allFilePath.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < allFilePath.size(); i++) {
            //创建文件
            files.add(new File(allFilePath.get(i)));
        }

        // The part name is fixed to "image[]" for every file, whatever the paths are.
        OkGo.<T>post(url)//
                .tag(tag)//
                .addFileParams("image[]", files)// 这里支持一个key传多个文件
                .isMultipart(true)
                .execute(callback);
    }

    /**
     * Fire-and-forget download: FileCallback writes the body to destFileName inside destDir.
     * Start, success, progress, error and finish are only logged, and no result reaches the
     * caller.
     */
    public static void downloadFile(String url, String tag, String destDir, String destFileName) {
        OkGo.<File>get(url)//
                .tag(tag)//
                .execute(new FileCallback(destDir, destFileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        LogUtil.e("down-->开始下载文件");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // response.body() is the File that FileCallback saved on disk.
                        LogUtil.e("down-->下载文件成功" + response.body().getAbsolutePath());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LogUtil.e("下载文件完成");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        LogUtil.e("下载文件出错" + response.message());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // OkGo's Progress.fraction runs from 0 to 1, so the log shows a ratio
                        // rather than a percentage.
                        LogUtil.e("文件下载的进度" + progress.fraction);
                    }
                });
    }

    /**
     * 把参数拼接到url后面
     */
    public static String makeUrlToString(String url, Map<String, String> params) {
        // A null map returns the URL unchanged, with no "?" added.
        if (params == null) {
            return url;
        }

        String result;
        // "?" is appended only if the URL has none yet. A URL that already has a query keeps it,
        // and new pairs are added after it.
        if (!url.contains("?")) {
            result = url + "?";
        } else {
            result = url;
        }

        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            result += ("&" + encodeParam(entry.getKey()) + "=" + encodeParam(entry.getValue()));
        }

        return result;
    }

    /**
     * String.valueOf turns a null key or value into the text "null" before encoding. UTF-8 is a
     * charset every Java platform must support, so the unencoded fallback in the catch is not
     * expected to run.
     */
    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(s);
        }
    }
}
