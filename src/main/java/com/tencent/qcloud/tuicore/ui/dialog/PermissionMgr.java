/*
 * Gates camera, location, storage and microphone features behind runtime permissions, and also
 * sends a few GET requests to the backend. Each show method checks its permissions with
 * PermissionX. If they are already held, it calls IGranted.granted() at once. Otherwise it shows a
 * PermissionAlertDialog built from the matching icon, title and description constants, and asks
 * for the system permission only after the user taps OK. The result of that request either calls
 * granted() or shows a toast asking for authorization. The request helpers build URLs from
 * ApiConstant.getApi() and pass query maps to OkUtil.getRequets.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.Manifest;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PermissionMgr {
    /**
     * Icon, title and description triples, one per permission group; each show method passes its
     * triple into the pre-request dialog. They are public and not final, so reassigning one
     * changes every later dialog of that kind.
     */
    public static int ALERT_ICON_EXTERNAL_STORAGE = R.drawable.ic_permission_storage;
    public static String ALERT_TITLE_EXTERNAL_STORAGE = "访问设备上的照片、媒体和文件权限";
    public static String ALERT_DESCRIPTION_EXTERNAL_STORAGE = "允许后，您可以查看和选择相册里面的图片或视频设置头像或发表到朋友圈。";
    public static int ALERT_ICON_CAMERA = R.drawable.ic_permission_camera;
    public static String ALERT_TITLE_CAMERA = "访问该设备的相机权限";
    public static String ALERT_DESCRIPTION_CAMERA = "允许后，您可以视频通话、拍摄照片或视频发表到朋友圈、设置头像。";
    public static int ALERT_ICON_SOUND = R.drawable.ic_permission_sound;
    public static String ALERT_TITLE_SOUND = "访问该设备的录音权限";
    public static String ALERT_DESCRIPTION_SOUND = "如果不允许，您将无法在博客中发送语音消息，使用音视频通话、拍摄视频。";
    public static int ALERT_ICON_LOCATE = R.drawable.ic_permission_position;
    public static String ALERT_TITLE_LOCATE = "访问该设备的定位权限";
    public static String ALERT_DESCRIPTION_LOCATE = "获取当前位置，提供位置相关的功能，如帮助用户推荐默认省市区。";

    /**
     * 请求相机
     */
    public static void showCamera(Context context, IGranted iGranted) {
        // If the camera is already granted, no dialog appears and the callback runs synchronously
        // inside this call.
        if (!PermissionX.isGranted(context, Manifest.permission.CAMERA)) {
            PermissonAlert alert = new PermissonAlert(ALERT_ICON_CAMERA, ALERT_TITLE_CAMERA);
            PermissionAlertDialog dialog = new PermissionAlertDialog(context, alert, ALERT_DESCRIPTION_CAMERA);
            dialog.setListener(new PermissionAlertDialog.OnListener() {
                // Declining the pre-request dialog does nothing here, so the caller gets no
                // callback in that case.
                @Override
                public void onClickNo() {

                }

                @Override
                public void onClickOk() {
                    // The cast means context must be a FragmentActivity, because PermissionX hosts
                    // the system request in one. If the user denies and PermissionX offers an
                    // explanation, it shows its own reason dialog with this title and button text,
                    // tinted with the theme color on both buttons.
                    PermissionX.init((FragmentActivity) context).permissions(Manifest.permission.CAMERA)
                            .onExplainRequestReason((scope, deniedList) -> {
                                scope.showRequestReasonDialog(deniedList, "权限申请", "授权");
                            }).setDialogTintColor(ContextCompat.getColor(context, R.color.theme_color), ContextCompat.getColor(context, R.color.theme_color))
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    iGranted.granted();
                                } else {
                                    // A partial grant counts as refusal: the toast is shown and
                                    // granted() is not called.
                                    ToastUtil.toastShortMessage(context.getString(R.string.ac_permission_need_authorization_to_use_it));
                                }
                            });
                }
            });
            // show() returns right away; in this branch granted() can only run later, from the
            // request callback.
            dialog.show();
        } else {
            iGranted.granted();
        }
    }

    /**
     * 请求获得定位权限
     * iGranted 同意 拒绝
     */
    public static void showLocate(Context context, IGranted iGranted) {
        // Both fine and coarse location must be held. For example, if coarse is granted but fine
        // is denied, this yields false, and the dialog then requests both again.
        boolean isGranted = PermissionX.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionX.isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!isGranted) {
            PermissonAlert alert = new PermissonAlert(ALERT_ICON_LOCATE, ALERT_TITLE_LOCATE);
            PermissionAlertDialog dialog = new PermissionAlertDialog(context, alert, ALERT_DESCRIPTION_LOCATE);
            dialog.setListener(new PermissionAlertDialog.OnListener() {
                @Override
                public void onClickNo() {

                }

                @Override
                public void onClickOk() {
                    // Both location permissions go in one request, so allGranted below is true
                    // only when the user grants both.
                    PermissionX.init((FragmentActivity) context).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .onExplainRequestReason((scope, deniedList) -> {
                                scope.showRequestReasonDialog(deniedList, "权限申请", "授权");
                            }).setDialogTintColor(ContextCompat.getColor(context, R.color.theme_color), ContextCompat.getColor(context, R.color.theme_color))
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    iGranted.granted();
                                } else {
                                    ToastUtil.toastShortMessage(context.getString(R.string.ac_permission_need_authorization_to_use_it));
                                }
                            });
                }
            });
            dialog.show();
        } else {
            iGranted.granted();
        }

    }

    /**
     * 读取相册
     */
    public static void showExternalStorage(Context context, IGranted iGranted) {
        // Storage counts as granted only when both write and read are held; one missing permission
        // is enough to show the dialog.
        boolean isGranted = PermissionX.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionX.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!isGranted) {
            PermissonAlert alert = new PermissonAlert(ALERT_ICON_EXTERNAL_STORAGE, ALERT_TITLE_EXTERNAL_STORAGE);
            PermissionAlertDialog dialog = new PermissionAlertDialog(context, alert, ALERT_DESCRIPTION_EXTERNAL_STORAGE);
            dialog.setListener(new PermissionAlertDialog.OnListener() {
                @Override
                public void onClickNo() {
                }

                @Override
                public void onClickOk() {
                    PermissionX.init((FragmentActivity) context).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onExplainRequestReason((scope, deniedList) -> {
                                scope.showRequestReasonDialog(deniedList, "权限申请", "授权");
                            }).setDialogTintColor(ContextCompat.getColor(context, R.color.theme_color), ContextCompat.getColor(context, R.color.theme_color))
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    iGranted.granted();
                                } else {
                                    ToastUtil.toastShortMessage(context.getString(R.string.ac_permission_need_authorization_to_use_it));
                                }
                            });
                }
            });
            dialog.show();
        } else {
            iGranted.granted();
        }
    }

    /**
     * Unlike the other show methods, this one returns the dialog it showed so the caller can
     * dismiss it. It returns null when the permission was already held and granted() has already
     * run.
     */
    public static PermissionAlertDialog showSound(Context context, IGranted iGranted) {
        boolean isGranted = PermissionX.isGranted(context, Manifest.permission.RECORD_AUDIO);
        if (!isGranted) {
            PermissonAlert alert = new PermissonAlert(ALERT_ICON_SOUND, ALERT_TITLE_SOUND);
            PermissionAlertDialog dialog = new PermissionAlertDialog(context, alert, ALERT_DESCRIPTION_SOUND);
            dialog.setListener(new PermissionAlertDialog.OnListener() {
                @Override
                public void onClickNo() {
                    // This is the only show method whose decline path reaches the caller, through
                    // refuseGranted(), which does nothing unless the implementor overrides it.
                    if (iGranted != null) {
                        iGranted.refuseGranted();
                    }
                }

                @Override
                public void onClickOk() {
                    PermissionX.init((FragmentActivity) context).permissions(Manifest.permission.RECORD_AUDIO)
                            .onExplainRequestReason((scope, deniedList) -> {
                                scope.showRequestReasonDialog(deniedList, "权限申请", "授权");
                            }).setDialogTintColor(ContextCompat.getColor(context, R.color.theme_color), ContextCompat.getColor(context, R.color.theme_color))
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    iGranted.granted();
                                } else {
                                    ToastUtil.toastShortMessage(context.getString(R.string.ac_permission_need_authorization_to_use_it));
                                }
                            });
                }
            });
            dialog.show();
            return dialog;
        } else {
            iGranted.granted();
            return null;
        }

    }

    /**
     * Sends a GET to system/userInfo/add with type=location. The success handler ignores the body
     * and nothing is returned, so the caller learns nothing about the outcome.
     */
    public static void reportLocate() {
        String url = ApiConstant.getApi() + "system/userInfo/add";
        Map<String, String> map = new HashMap<>();
        map.put("type", "location");
        OkUtil.getRequets(url, "发送定位", map, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 个人信息手机清单查询
     *
     */
    public static void queryPersonInfoList(JsonCallback callback) {
        // Looks up a record by the username held in the UserInfo singleton at call time; the
        // caller's callback receives the response directly.
        String url = ApiConstant.getApi() + "system/userInfo/queryById";
        Map<String, String> map = new HashMap<>();
        map.put("username", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "个人信息手机清单查询", map,callback);
    }

    /**
     * web端文章信息查询
     *
     */
    public static void thirdShareInfo(JsonCallback callback) {
        // No query parameters are added here; the map is passed empty.
        String url = ApiConstant.getApi() + "system/articleInfo/list";
        Map<String, String> map = new HashMap<>();
        OkUtil.getRequets(url, "web端文章信息查询", map,callback);
    }

    /**
     * Callback for the show methods. granted() runs either immediately or after the system request
     * succeeds. refuseGranted() has an empty default, so implementors need to override only
     * granted(); only showSound calls it.
     */
    public interface IGranted {
        void granted();

        default void refuseGranted() {
        }
    }
}
