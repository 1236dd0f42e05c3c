/*
 * Collects a feedback report (a category, required text, an optional phone number and at most one
 * picture) and posts it as JSON. Tapping the picture asks for storage and camera permissions,
 * opens the Matisse picker, previews the chosen file and uploads it right away, keeping the
 * returned URL for the report. imgUrl and uploadingFile are the state shared between the upload
 * callbacks and submit, and submit refuses to send while an upload is still running.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.MultiEditText;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseAcActivity {

    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.tv_type3)
    TextView tvType3;
    @BindView(R.id.et_content)
    MultiEditText etContent;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_ok)
    CommonButton btnOk;


    private int type = 1;    //1:功能异常、页面BUG；2：功能建议；255：其他
    /**
     * This is cleared when a new upload starts and set only when that upload succeeds. Until then
     * it stays null and is sent as picture1 anyway.
     */
    private String imgUrl;
    /**
     * The file whose upload is in progress, or null. Callbacks compare against it by identity so
     * that only the latest pick updates state.
     */
    private File uploadingFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);
        // Highlights the default category 1 when the screen opens.
        initTypeUi();
    }

    @OnClick({R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.iv_img, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type1:
                type = 1;
                initTypeUi();
                break;
            case R.id.tv_type2:
                type = 2;
                initTypeUi();
                break;
            case R.id.tv_type3:
                // The third button maps to category 255.
                type = 255;
                initTypeUi();
                break;
            case R.id.iv_img:
                // The picker opens only when all three permissions are granted. Otherwise a toast
                // is shown and nothing else happens.
                PermissionX.init(this)
                        .permissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "权限申请", "授权"))
                        .setDialogTintColor(ContextCompat.getColor(this, R.color.theme_color), ContextCompat.getColor(this, R.color.theme_color))
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                //权限已获取
                                gotoPhoto();
                            } else {
                                ToastUtil.toastShortMessage(getString(R.string.ac_permission_need_authorization_to_use_it));
                            }
                        });
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    /**
     * 页面类型样式
     */
    private void initTypeUi() {
        // All three buttons are reset to the grey style first, and then the one matching type is
        // highlighted. Any value other than 1 or 2 highlights the third button.
        tvType1.setBackgroundResource(R.drawable.ac_shape_grey_border_angle);
        tvType2.setBackgroundResource(R.drawable.ac_shape_grey_border_angle);
        tvType3.setBackgroundResource(R.drawable.ac_shape_grey_border_angle);
        tvType1.setTextColor(getResources().getColor(R.color.black_txt_ac));
        tvType2.setTextColor(getResources().getColor(R.color.black_txt_ac));
        tvType3.setTextColor(getResources().getColor(R.color.black_txt_ac));
        switch (type) {
            case 1:
                tvType1.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType1.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;
            case 2:
                tvType2.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType2.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;
            default:
                tvType3.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType3.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;
        }
    }

    /**
     * 前往打开相册
     */
    private static final int REQUEST_CODE_CHOOSE = 0x1001;

    private void gotoPhoto() {
        // Allows at most one image, with camera capture saved through the provider authority
        // packageName + ".fileProvider".
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileProvider"))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, leaving any earlier picture and URL
        // as they were.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            //返回数据
            List<Uri> selectUris = Matisse.obtainResult(data);
            if (selectUris != null && selectUris.size() > 0) {
                // Only the first selected URI is used. It is turned into a file path that serves
                // both the preview and the upload.
                String imagePath = FileUtil.getPath(this, selectUris.get(0));
                LogUtil.e("ac-->path:" + selectUris.get(0).getPath());
                File file = new File(imagePath);
                //展示图片
                GlideUtil.showCirAngleImage(file, ivImg);
                //上传图片
                upLoadFile(file);
            }
        }
    }

    /**
     * 上传
     */
    private void upLoadFile(File file) {
        String url = ApiConstant.getApi() + "sys/common/upload";
        // Order matters here. The URL is cleared and the file recorded before the request starts,
        // so submit sees the upload as pending at once.
        imgUrl = null;
        uploadingFile = file;
        OkUtil.uploadFile(url, "上传文件", file, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // Ignores a late result from an earlier pick. If image A was picked and then B
                // before A finished, A's success finds uploadingFile == B and drops its URL.
                if (uploadingFile == file) {
                    // The uploaded file's URL comes back in the msg field, not in data.
                    imgUrl = response.body().getMsg();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing only this call's own file lets submit proceed after success or failure,
                // without releasing a newer upload that is still running.
                if (uploadingFile == file) {
                    uploadingFile = null;
                }
            }
        });
    }

    /**
     * 提交
     */
    private void submit() {
        String content = etContent.getText();
        String phone = etPhone.getText().toString();

        // Content is required. The phone number and the picture are not checked.
        if (StringUtils.isEmptyOrNull(content)) {
            ToastUtil.toastShortMessage("请输入内容");
            return;
        }
        // Submitting waits for the upload to finish, so picture1 is not sent before its URL
        // arrives.
        if (uploadingFile != null) {
            ToastUtil.toastShortMessage("图片上传中，请稍候");
            return;
        }

        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "common/feedback/add";
        Map<String, String> jsonMap = new HashMap<>();
        // cause carries the chosen category as text, for example "255" for the third button. The
        // type key is always "1".
        jsonMap.put("cause", "" + type);
        jsonMap.put("content", content);
        jsonMap.put("picture1", imgUrl);
        jsonMap.put("phone", phone);
        jsonMap.put("type", "1");

        // No query parameters are sent. The map goes as a JSON body.
        OkUtil.postRequest(url, "意见反馈", null, new Gson().toJson(jsonMap), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // Shows the server's data text as a toast and closes the screen. A missing
                    // body is caught here, and the screen stays open.
                    ToastUtil.toastShortMessage(response.body().getData());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // The progress dialog closes after both success and error.
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
