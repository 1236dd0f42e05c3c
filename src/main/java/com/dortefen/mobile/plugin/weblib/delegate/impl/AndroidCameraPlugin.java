/*
 * Takes a photo with the system camera and returns it to the web request as Base64. onCreate
 * checks for camera and storage permission and either starts capture at once or asks the activity
 * for permission, with the answer arriving in onRequestPermissionsResult. It also reads an
 * optional image size from the request data. selectPicFromCamera creates a temporary file, gives
 * the camera a Uri for it and starts the capture. onActivityResult then compresses the file,
 * reports the Base64 data, suffix and dimensions, and deletes the temporary file. Failures report
 * a negative error code through callbackFail.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.dortefen.mobile.plugin.weblib.utils.ScreenUtil;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;
import com.dortefen.mobile.plugin.weblib.utils.FileUtil;
import com.dortefen.mobile.plugin.weblib.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import pub.devrel.easypermissions.EasyPermissions;

public class AndroidCameraPlugin extends AbsWebPlugin {

    /**
     * Request code that the capture result is matched against.
     */
    public static final int TAKE_PHOTO = 1;
    /**
     * Request code for the permission dialog; only results with this code are handled.
     */
    private static final int REQUEST_STORAGE_AND_CAMERA_PERMISSION = 110;
    private static final String TAG = AndroidCameraPlugin.class.getSimpleName();

    private static final int ERROR_CODE_NO_CAMERA_PERMISSION = -101;
    private static final int ERROR_CODE_CANCEL = -102;
    private static final int ERROR_CODE_SYSTEM_ERROR = -103;


    /**
     * The file the camera writes into. selectPicFromCamera sets it, and onActivityResult reads it
     * and then deletes it.
     */
    private File mTmpFile;
    /**
     * Value passed to the compressor. It defaults to 256 and may be replaced by the request's size
     * field.
     */
    private int imageSize = 256;

    @Override
    public void onCreate(Activity activity, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack) {
        final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Capture starts at once only when both the camera and the storage permission are held.
        if (EasyPermissions.hasPermissions(this.activity, perms)) {
            selectPicFromCamera();
        } else {
            // requestPermissions on Activity exists only from API 23, so the call is guarded by
            // the SDK version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(perms, REQUEST_STORAGE_AND_CAMERA_PERMISSION);
            }
        }
        // This runs after the capture may already have started. The capture result comes in a
        // later callback, so imageSize is already set when onActivityResult compresses the image.
        initImageSize();
    }

    /**
     * Reads data.size as a string and parses it as an int. For example, {"size":"512"} and
     * {"size":512} both give 512. A missing key, a non-number or any other error is caught and
     * leaves the current value, which is 256 by default.
     */
    private void initImageSize() {
        if (requestBean == null) {
            return;
        }
        if (requestBean.data == null) {
            return;
        }
        if (!requestBean.data.isJsonObject()) {
            return;
        }
        try {
            JsonObject jsonObject = requestBean.data.getAsJsonObject();
            JsonElement sizeElement = jsonObject.get("size");
            String width = sizeElement.getAsString();
            imageSize = Integer.parseInt(width);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_AND_CAMERA_PERMISSION) {
            // Only the first grant result is checked, which matches the camera entry in perms.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPicFromCamera();
            } else {
                String msg = "请在应用管理中打开“相机”访问权限！";
                Toast.makeText(this.activity,
                        msg, Toast.LENGTH_LONG).show();
                // After a denial the user sees a long toast, and the request fails with -101.
                callbackFail(ERROR_CODE_NO_CAMERA_PERMISSION, msg);
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // mTmpFile is set only when selectPicFromCamera created the file; if it is
                    // null, a RESULT_OK is reported as a system error.
                    if (mTmpFile != null) {
                        String imgPath = mTmpFile.getPath();
                        //存在就压缩
                        imgPath = ImageUtils.compressBitmap(imgPath, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight(), imageSize);
                        int[] whArray = ImageUtils.getImageWidthHeight(imgPath);
                        String imgBase64 = ImageUtils.imageToBase64(imgPath);
                        HashMap map = new HashMap();
                        map.put("imgbase64", imgBase64);
                        map.put("imageType", FileUtil.getFileSuffix(imgPath));
                        if (whArray != null && whArray.length == 2) {
                            map.put("width", whArray[0]);
                            map.put("height", whArray[1]);
                        }
                        callbackSuccess(map);
                        map.clear();
                    } else {
                        callbackFail(ERROR_CODE_SYSTEM_ERROR, "选择图片出错");
                    }
                } else {
                    callbackFail(ERROR_CODE_CANCEL, "未选择图片");
                }
                // The temporary file is removed after every TAKE_PHOTO result, success or not. All
                // reads of the image are already done by this point.
                deleteTemFile();
                break;
        }
    }

    /**
     * Delete errors are only logged and never reach the caller.
     */
    private void deleteTemFile() {
        try {
            if (mTmpFile != null && mTmpFile.exists()) {
                mTmpFile.delete();
            }
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }

    private void selectPicFromCamera() {
        // When AppUtil.hasSdcard is false, the request fails at once with the system-error code
        // and no file is created.
        if (!AppUtil.hasSdcard()) {
            Toast.makeText(activity, "SD卡不存在", Toast.LENGTH_SHORT).show();
            callbackFail(ERROR_CODE_SYSTEM_ERROR, "SD卡不存在");
            return;
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                // If an IOException is thrown, mTmpFile keeps its earlier value, null for a new
                // plugin, and the existence check below tests it.
                mTmpFile = FileUtil.createPicTmpFile(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mTmpFile != null && mTmpFile.exists()) {
                // Below API 24 a plain file Uri is passed. From API 24 on, file Uris cannot be
                // shared with other apps, so the FileProvider content Uri below is used.
                if (Build.VERSION.SDK_INT < 24) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                    activity.startActivityForResult(cameraIntent, TAKE_PHOTO);
                } else {
                    // The app's file provider hands the camera write access to mTmpFile (the
                    // media store no longer takes a file path from apps).
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", mTmpFile);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    activity.startActivityForResult(cameraIntent, TAKE_PHOTO);
                }
            } else {
                Toast.makeText(activity, "图片不存在", Toast.LENGTH_SHORT).show();
                callbackFail(ERROR_CODE_SYSTEM_ERROR, "图片不存在");
            }

        } else {
            Toast.makeText(activity, "相机不可用", Toast.LENGTH_SHORT).show();
            callbackFail(ERROR_CODE_SYSTEM_ERROR, "相机不可用");
        }
    }
}
