/*
 * Asks the server for the newest version, sending the current version code, and shows
 * UpdateDiaLogFragment when the returned numeric version is higher. On confirm, a valid http URL
 * with type "2" is queued as an in-app download through DownloadAppUtils; any other type opens the
 * URL in an external viewer. Mandatory updates pass type "2" to the dialog so it cannot be
 * cancelled. The dialog is only shown from three activity types. isToast controls the "already
 * latest" and failure toasts.
 */
package com.tencent.qcloud.tim.demo.acnew.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.SettingAcActivity;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.tencent.qcloud.tuicore.been.AppVersion;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateUtil {
    /**
     * 检查app 版本
     * @param activity
     */
    public static void updateApp(Activity activity){
        // Silent check: no toast for an up-to-date app or a failure.
        updateApp(activity, false);
    }

    public static void updateApp(Activity context,boolean isToast){
        String Url = ApiConstant.getApi() + "version/imVersion/getNew";
        Map<String, String> params = new HashMap<>();
        // The current version code is sent as a decimal string.
        params.put("version",AppUtil.getCurrentVersionCode(context) +"");
        OkUtil.getRequets(Url, "version", params, new JsonCallback<ResponseBean<AppVersion>>() {
            @Override
            public void onSuccess(final Response<ResponseBean<AppVersion>> result) {
                try {
                    final AppVersion appVersion = result.body().getData();
                    // A non-numeric version number returns silently, even when isToast is true.
                    if (!StringUtils.isNumeric(appVersion.getVersionNum())) {
                        return;
                    }

                    // E.g. server version 12 against current code 11 shows the dialog; 11 against
                    // 11 takes the "already latest" branch.
                    if (Long.parseLong(appVersion.getVersionNum())> AppUtil.getCurrentVersionCode(context)) {
                        // mustUpdate "true" gives type "2", which hides cancel; anything else
                        // gives "1".
                        String updateType = "true".equals(appVersion.getMustUpdate())//必须更新
                                ? "2" : "1";
                        UpdateDiaLogFragment dialogFragment = new UpdateDiaLogFragment(updateType, "版本更新", appVersion.getVersionContent(), new ConfrimCancleCallback() {
                            @Override
                            public void confirm() {
                                // The URL must start with "http", which also admits "https";
                                // otherwise only a toast appears, and the dialog's poller stops
                                // once it finds no queued id.
                                if(StringUtils.isEmptyOrNull(appVersion.getUrl())
                                        || !appVersion.getUrl().startsWith("http")){
                                    ToastUtil.toastShortMessage("下载链接异常");
                                    return;
                                }
                                String  appUrl = appVersion.getUrl();
                                // Type "2" downloads to the cache as APK_NAME so the dialog can
                                // install it; other types hand the URL to an external viewer.
                                if("2".equals(appVersion.getType())){
                                    DownloadAppUtils.downloadForAutoInstall2(context,appUrl, DownloadAppUtils.APK_NAME, "博客众聊");
                                }else{
                                    Uri uri = Uri.parse(appVersion.getUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void cancle() {
                            }
                        });
                        // For any other activity type the dialog is built but never shown.
                        if (context instanceof MainAcActivity) {
                            dialogFragment.show(((MainAcActivity) context).getSupportFragmentManager(), "dialog");
                        }else  if (context instanceof SettingAcActivity) {
                            dialogFragment.show(((SettingAcActivity) context).getSupportFragmentManager(), "dialog");
                        } else  if (context instanceof LoginActivity) {
                            dialogFragment.show(((LoginActivity) context).getSupportFragmentManager(), "dialog");
                        }
                    } else {
                        if(isToast){
                            ToastUtil.toastLongMessage("已经是最新版本");
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a null body or data, ends the check; a toast appears
                    // only when isToast is true.
                    e.printStackTrace();
                    if(isToast){
                        ToastUtil.toastShortMessage("检查更新失败");
                    }
                }
            }

            // Request errors only reach the base handler; no toast is shown here, even when
            // isToast is true.
            @Override
            public void onError(Response<ResponseBean<AppVersion>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
