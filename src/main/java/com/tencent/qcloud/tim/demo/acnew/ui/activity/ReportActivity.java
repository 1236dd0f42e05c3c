/*
 * Report form: the user picks one of seven causes, writes a description, optionally attaches one
 * image and a phone number, then posts the whole form as JSON to the feedback endpoint. Attaching
 * an image first passes a PermissionX check, then opens a Matisse picker. onActivityResult shows a
 * preview and starts the upload, and a successful upload fills imgUrl from the reply.
 * uploadingFile marks both that an upload is pending and which file is current, so submit waits
 * for it and results from an older upload are ignored. The intent extras "id" and "fromType"
 * identify what is reported and where the report came from.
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

/**
 * @description 举报页面
 */
public class ReportActivity extends BaseAcActivity {
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.tv_type3)
    TextView tvType3;
    @BindView(R.id.tv_type4)
    TextView tvType4;
    @BindView(R.id.tv_type5)
    TextView tvType5;
    @BindView(R.id.tv_type6)
    TextView tvType6;
    @BindView(R.id.tv_type7)
    TextView tvType7;
    @BindView(R.id.et_content)
    MultiEditText etContent;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_ok)
    CommonButton btnOk;

    /**
     * Request code the picker result is matched against in onActivityResult.
     */
    private final static int REQUEST_CODE_CHOOSE = 0x1001;
    /**
     * 类型
     */
    private int type = 1;
    /**
     * 图片路径
     */
    private String imgUrl;
    /**
     * Non-null while an upload is in flight. Compared by identity, so only the most recent upload
     * may update imgUrl or clear this field.
     */
    private File uploadingFile;
    /**
     * 举报对象ID
     */
    private String id;
    /**
     * 来源类型
     */
    private int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);
        id = getIntent().getStringExtra("id");
        // Falls back to 1 when the extra is absent.
        fromType = getIntent().getIntExtra("fromType", 1);
        // Highlights the default cause before the user picks one.
        initTypeUi();
    }

    @OnClick({R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_type4
            , R.id.tv_type5, R.id.tv_type6, R.id.tv_type7
            , R.id.iv_img, R.id.btn_ok})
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
                type = 3;
                initTypeUi();
                break;
            case R.id.tv_type4:
                type = 4;
                initTypeUi();
                break;
            case R.id.tv_type5:
                type = 5;
                initTypeUi();
                break;
            case R.id.tv_type6:
                type = 6;
                initTypeUi();
                break;
            case R.id.tv_type7:
                // submit() sends type 7 as cause "255"
                type = 7;
                initTypeUi();
                break;
            // Storage and camera access are asked for together, and the picker opens only after
            // this check.
            case R.id.iv_img:
                //权限
                PermissionX.init(this).permissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        )
                        .onExplainRequestReason((scope, deniedList) -> {
                            // Shown for permissions the user refused, offering to ask for them
                            // again.
                            scope.showRequestReasonDialog(deniedList, "权限申请", "授权");
                        })
                        .setDialogTintColor(ContextCompat.getColor(this, R.color.theme_color),
                                ContextCompat.getColor(this, R.color.theme_color))
                        .request((allGranted, grantedList, deniedList) -> {
                            // All three permissions must be granted; a partial grant only shows
                            // the toast.
                            if (allGranted) {//同意请求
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
     * Resets all seven cells to the grey style, then highlights the one matching type. Example:
     * type 3 leaves only tvType3 blue. A value outside 1 to 7 falls to default and highlights the
     * first cell.
     */
    private void initTypeUi() {
        tvType1.setBackgroundResource(R.drawable.ac_shape_grey_border_angle);
        tvType2.setBackgroundResource(R.drawable.ac_shape_grey_border_angle);
        tvType3.setBackgroundResource(R.drawable.ac_shape_grey_border_angle);
        tvType4.setBackgroundResource(R.drawable.ac_shape_grey_border_angle);
        tvType5.setBackgroundResource(R.drawable.ac_shape_grey_border_angle);
        tvType6.setBackgroundResource(R.drawable.ac_shape_grey_border_angle);
        tvType7.setBackgroundResource(R.drawable.ac_shape_grey_border_angle);
        tvType1.setTextColor(getResources().getColor(R.color.black_txt_ac));
        tvType2.setTextColor(getResources().getColor(R.color.black_txt_ac));
        tvType3.setTextColor(getResources().getColor(R.color.black_txt_ac));
        tvType4.setTextColor(getResources().getColor(R.color.black_txt_ac));
        tvType5.setTextColor(getResources().getColor(R.color.black_txt_ac));
        tvType6.setTextColor(getResources().getColor(R.color.black_txt_ac));
        tvType7.setTextColor(getResources().getColor(R.color.black_txt_ac));
        switch (type) {
            case 1:
                tvType1.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType1.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;
            case 2:
                tvType2.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType2.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;
            case 3:
                tvType3.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType3.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;
            case 4:
                tvType4.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType4.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;
            case 5:
                tvType5.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType5.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;
            case 6:
                tvType6.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType6.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;
            case 7:
                tvType7.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType7.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;
            default:
                tvType1.setBackgroundResource(R.drawable.ac_shape_blue_border_angle);
                tvType1.setTextColor(getResources().getColor(R.color.blue_txt_ac));
                break;

        }
    }

    /**
     * Opens the Matisse picker for at most one image, with an option to take a photo. The photo is
     * saved through a FileProvider whose authority is the package name plus ".fileProvider", so
     * that provider must be declared for the app. The returned Uri arrives in onActivityResult
     * under REQUEST_CODE_CHOOSE.
     */
    private void gotoPhoto() {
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
        // Other request codes and cancelled picks are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            if (uriList != null && uriList.size() > 0) {
                // Only the first Uri is used, which matches maxSelectable(1). It is turned into a
                // file path, while the log line prints the Uri's own path.
                String path = FileUtil.getPath(this, uriList.get(0));
                LogUtil.e("ac-->path:" + uriList.get(0).getPath());
                File file = new File(path);
                // The preview is shown at once, before the upload completes. A submit made in that
                // gap is refused until the upload ends.
                GlideUtil.showCirAngleImage(file, ivImg);
                // Starts the upload; submit is refused while it runs.
                upLoadFile(file);
            }
        }
    }

    /**
     * 上传文件
     */
    private void upLoadFile(File file) {
        String url = ApiConstant.getApi() + "sys/common/upload";
        imgUrl = null;
        uploadingFile = file;
        OkUtil.uploadFile(url, "上传文件", file, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                if (uploadingFile == file) {
                    // The image address comes back in the reply's msg field, not in data.
                    imgUrl = response.body().getMsg();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure. After a failure imgUrl stays null, so a later
                // submit goes through without a picture.
                if (uploadingFile == file) {
                    uploadingFile = null;
                }
            }
        });
    }

    /**
     * Checks that content is filled in and that no upload is pending, then posts the cause,
     * content, picture, phone, source type and target id as one JSON body. The progress dialog
     * opened here is closed in onFinish.
     */
    private void submit() {
        String content = etContent.getText();
        String phone = etPhone.getText().toString();
        if (StringUtils.isEmptyOrNull(content)) {
            ToastUtil.toastShortMessage("请输入内容");
            return;
        }
        // Blocks submitting while the chosen image is still uploading, so imgUrl is never read
        // half-set.
        if (uploadingFile != null) {
            ToastUtil.toastShortMessage("图片上传中，请稍候");
            return;
        }
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "common/feedback/add";
        Map<String, String> map = new HashMap<>();
        if (type == 7) {
            map.put("cause", "255");
        } else {
            // Causes 1 to 6 are sent as their own digits.
            map.put("cause", type + "");
        }
        map.put("content", content);
        // picture1 and refId may be null; Gson's default settings leave null-valued map entries
        // out of the JSON.
        map.put("picture1", imgUrl);
        map.put("phone", phone);
        map.put("type", fromType + "");
        map.put("refId", id);
        OkUtil.postRequest(url, "举报", null, new Gson().toJson(map), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // Shows the server's data text and closes the form; if the body is missing,
                    // the catch keeps the form open.
                    ToastUtil.toastShortMessage(response.body().getData());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                // Only delegates to the base handler, so the form stays open and can be submitted
                // again.
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Closes the dialog whether the post succeeded or failed.
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
