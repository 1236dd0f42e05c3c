/*
 * Lets the user pick an image through the system content picker and returns it to the web request
 * as Base64. onCreate starts a GET_CONTENT intent for images. onActivityResult resolves the
 * returned Uri to a file path, compresses the image to screen size, and reports the Base64 data,
 * the file suffix and, when known, the width and height. A cancel, a missing Uri, an unresolved
 * path or any exception reports failure with the cancel or system-error code.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.plugin.weblib.utils.ScreenUtil;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;
import com.dortefen.mobile.plugin.weblib.utils.FileUtil;
import com.dortefen.mobile.plugin.weblib.utils.ImageUtils;

import java.util.HashMap;

public class AlbumPlugin extends AbsWebPlugin {
    /**
     * Request code for the picker; onActivityResult acts only on results that carry this code.
     */
    public static final int CHOOSE_PHOTO = 0;
    private static final String TAG = AlbumPlugin.class.getSimpleName();


    private Uri fileUri;
    private static final int ERROR_CODE_CANCEL = -102;
    private static final int ERROR_CODE_SYSTEM_ERROR = -103;


    @Override
    public void onCreate(Activity activity, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Uses the activity field, which init set before calling onCreate.
        this.activity.startActivityForResult(intent, CHOOSE_PHOTO);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CHOOSE_PHOTO: {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    fileUri = uri;
                    if (fileUri != null && !TextUtils.isEmpty(fileUri.toString())) {
                        try {
                            String file;
                            if (fileUri.toString().startsWith("file:///")) {
                                file = ImageUtils.getRealFilePath(this.activity, fileUri);
                            } else {
                                file = ImageUtils.getPathFromUri(this.activity, data);
                            }
                            if (file != null) {
                                // The compressor gets the fixed value 256, where the camera
                                // handler passes its configurable imageSize. The returned path
                                // replaces the source path, so every later read uses the
                                // compressed image.
                                file = ImageUtils.compressBitmap(file, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight(), 256);
                                int[] whArray = ImageUtils.getImageWidthHeight(file);
                                HashMap map = new HashMap();
                                map.put("imgbase64", ImageUtils.imageToBase64(file));
                                map.put("imageType", FileUtil.getFileSuffix(file));
                                // Width and height are added only when the helper returns exactly
                                // two values.
                                if (whArray != null && whArray.length == 2) {
                                    map.put("width", whArray[0]);
                                    map.put("height", whArray[1]);
                                }
                                callbackSuccess(map);
                                map.clear();
                            } else {
                                callbackFail(ERROR_CODE_SYSTEM_ERROR, "选择图片出错");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callbackFail(ERROR_CODE_SYSTEM_ERROR, "选择图片出错");
                        }
                    } else {
                        callbackFail(ERROR_CODE_SYSTEM_ERROR, "选择图片出错");
                    }
                } else {
                    // Any result code other than RESULT_OK, such as the user backing out, counts
                    // as a cancel and reports -102.
                    callbackFail(ERROR_CODE_CANCEL, "未选择图片");
                }
            }
        }
    }

}
