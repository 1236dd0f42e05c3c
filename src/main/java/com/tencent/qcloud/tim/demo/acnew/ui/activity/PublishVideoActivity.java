/*
 * Lets the user pick one video, uploads a cover frame and then the video itself, and posts a
 * short-video record with a description, city, optional linked group and a top flag. GPS updates
 * are reverse-geocoded to fill the city row, but only while it is still empty. The city picker and
 * the group list can also set their rows. onActivityResult grabs a frame as the cover and starts
 * upLoadFile step 1 (cover), which chains into step 2 (video). Only step 2's success sets
 * videoUrl, which submission requires, and uploadingVideo marks the current pick so callbacks from
 * earlier picks are dropped.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.contstant.FileConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.dialog.PermissionMgr;
import com.tencent.qcloud.tuicore.util.DataUtil;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuicore.view.MultiEditText;
import com.tencent.qcloud.tuicore.view.dialog.ConfirmDialog;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishVideoActivity extends BaseAcActivity implements LocationListener {

    /**
     * Request codes that tell the Matisse video-picker result apart from the group-list result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 0X1001;
    private static final int REQUEST_CODE_CHOOSE_GROUP = 0X1002;
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.et_content)
    MultiEditText etContent;
    @BindView(R.id.tv_in_name)
    TextView tvInName;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.cml_group)
    CommonMenuLayout cmlGroup;
    @BindView(R.id.cml_city)
    CommonMenuLayout cmlCity;
    @BindView(R.id.cml_top)
    CommonMenuLayout cmlTop;
    @BindView(R.id.btn_ok)
    CommonButton btnOk;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.rl_add_video)
    RelativeLayout rlAddVideo;
    CityPickerView mPicker = new CityPickerView();
    /**
     * Server URLs returned by the upload endpoint. Each new pick resets both to null, and videoUrl
     * stays null until the video step of the current pick succeeds.
     */
    private String coverUrl = null, videoUrl = null;
    // The video whose uploads are current; callbacks for any other pick are ignored.
    private File uploadingVideo;
    /**
     * Group chosen from the group list. While null, submit sends no linked group id.
     */
    ContactItemBean group;
    LocationManager locationManager;
    /**
     * Locality from the most recent geocoded address. It may be null when the geocoder gives no
     * locality.
     */
    private String cityHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_publish_video);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);

        mPicker.init(this);

        // Location tracking starts only from the callback handed to PermissionMgr.showLocate.
        // startLocation still checks the runtime permissions itself.
        PermissionMgr.showLocate(this, () -> {
            checkIsOpen();
        });
    }

    private void checkIsOpen() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // This only logs whether the GPS provider is enabled. startLocation is called either way.
        LogUtil.e("ac-->位置-->checkIsOpen:" + "是否开启定位功能：" + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        startLocation();
    }

    private void startLocation() {
        // Returns only when both fine and coarse permissions are missing. With either one granted,
        // it goes on to request GPS updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("ac-->位置-->startLocation:" + "没有权限");
            return;
        }
        // 开始定位
        LogUtil.e("ac-->位置-->startLocation:" + "开始定位");
        PermissionMgr.reportLocate();
        // Requests updates at most every 2000 ms and 10 metres, each delivered to
        // onLocationChanged. The listener is removed in onDestroy.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, this);
    }

    @OnClick({R.id.rl_add_video, R.id.cml_group, R.id.cml_city, R.id.btn_ok})
    public void onClick(View v) {
        // All four bound views route their clicks here.
        switch (v.getId()) {
            case R.id.cml_group:
                Bundle bundle = new Bundle();
                bundle.putInt("activity_type", 1);
                // Opens the group list with activity_type 1. The chosen group comes back in
                // onActivityResult under REQUEST_CODE_CHOOSE_GROUP.
                TUICore.startActivity(this, "GroupListActivity", bundle, REQUEST_CODE_CHOOSE_GROUP);
                break;
            case R.id.cml_city:
                CityConfig cityConfig = new CityConfig.Builder().build();
                // PRO_CITY shows only province and city wheels, so the district argument below
                // goes unused.
                cityConfig.mWheelType = CityConfig.WheelType.PRO_CITY;
                mPicker.setConfig(cityConfig);
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        //城市
                        String strCity = city.getName();
                        // When the picked city entry is named 市辖区, the province name is shown
                        // instead.
                        if ("市辖区".equals(strCity)) {
                            strCity = province.getName();
                        }

                        // A manual choice fills the row, so later location updates no longer
                        // overwrite it, because onLocationChanged writes only into an empty row.
                        cmlCity.setRightTextContent(strCity);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                mPicker.showCityPicker();
                break;
            case R.id.btn_ok:
                // submit repeats these checks. Here they stop the confirm dialog from opening at
                // all.
                if (StringUtils.isEmptyOrNull(etContent.getText())) {
                    ToastUtil.toastShortMessage("请输入简介");
                    return;
                }
                // videoUrl is set only after the video upload completes, so pressing during an
                // upload shows the upload prompt.
                if (StringUtils.isEmptyOrNull(videoUrl)) {
                    ToastUtil.toastShortMessage("请上传视频");
                    return;
                }

                ConfirmDialog confirmDialog = new ConfirmDialog(this, true);
                confirmDialog.show();
                confirmDialog.setMessage("确认提交发布？");
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submit();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.rl_add_video:
                // The picker opens only when all three permissions (storage read/write and camera)
                // are granted.
                PermissionX.init(this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "权限申请", "授权"))
                        .setDialogTintColor(ContextCompat.getColor(this, R.color.theme_color), ContextCompat.getColor(this, R.color.theme_color))
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                gotoPhoto();
                            } else {
                                ToastUtil.toastShortMessage(getString(R.string.ac_permission_need_authorization_to_use_it));
                            }
                        });
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        LogUtil.e("ac-->位置-->onLocationChanged:" + location);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Geocoder geocoder = new Geocoder(this);

        try {
            //地址和经纬度是同一地址不同表达方式，地址是给人看的比较容易识别，而经纬度是给测量工具识别的
            //所以地址和经纬度是可以相互转化的
            //这里是将经纬度转换为地址
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 2);
            if (list != null && list.size() > 0) {
                // Each pass overwrites cityHome, so the last address wins. For example, with
                // localities "A" then null, cityHome ends up null and the row is left alone.
                for (int i = 0; i < list.size(); i++) {
                    Address address = list.get(i);
                    LogUtil.e("ac-->位置-->address:" + address);
                    cityHome = address.getLocality();
                    LogUtil.e("ac-->位置-->cityHome:" + cityHome);
                }
            }
            // Fills the row only while it is empty, so a picked city or an earlier fill is kept.
            if (cmlCity != null && cityHome != null &&
                    StringUtils.isEmptyOrNull(cmlCity.getTvRightText().getText().toString())) {
                cmlCity.setRightTextContent(cityHome);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LogUtil.e("ac-->位置-->onStatusChanged:" + provider + "--" + status + "--" + extras);
    }

    @Override
    public void onProviderEnabled(String provider) {
        LogUtil.e("ac-->位置-->onProviderEnabled:" + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        LogUtil.e("ac-->位置-->onProviderDisabled:" + provider);
    }

    private void gotoPhoto() {
        // Video-only, single selection, no camera capture. The picked Uri returns to
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileProvider"))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An intent with no data returns before either branch runs, so neither the video nor the
        // group state changes.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> obtainResult = Matisse.obtainResult(data);
            if (obtainResult != null && obtainResult.size() > 0) {
                // The content Uri is turned into a file path because both MediaMetadataRetriever
                // and the upload need a path.
                String path = FileUtil.getPath(this, obtainResult.get(0));
                LogUtil.e("ac-->path:" + obtainResult.get(0).getPath());
                File videoFile = new File(path);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                // The time is given in microseconds. Asking for 1 µs with OPTION_CLOSEST_SYNC
                // gives the sync frame nearest the start of the video.
                Bitmap bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GlideUtil.showCirAngleImage(bitmap, ivCover);
                //保存封面图片
                String imgPath = FileConstant.getImgPathAlbum() + "/" + "video_cover.jpg";
                ImageUtil.saveBitmap(bitmap, FileConstant.getImgPathAlbum(), "video_cover.jpg", Bitmap.CompressFormat.JPEG);
                // Clears both URLs so the previous pick's results cannot be submitted with this
                // video.
                coverUrl=null;
                videoUrl = null;
                // Dims the cover to alpha 100 of 255 while uploading. The video step's success
                // restores it to 255.
                ivCover.setImageAlpha(100);
                // Set before uploading starts so every callback can check whether it still belongs
                // to the current pick.
                uploadingVideo = videoFile;
                upLoadFile(videoFile, new File(imgPath), 1);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_GROUP && resultCode == RESULT_OK) {
            // The group list returns a ContactItemBean under "data", and its remark is shown in
            // the row.
            group = (ContactItemBean) data.getSerializableExtra("data");
            cmlGroup.setRightTextContent(group.getRemark());
            LogUtil.e("ac-->group:" + group);
        }
    }

    /**
     * Step 1 uploads coverFile, stores the returned URL in coverUrl and calls itself with step 2.
     * Any other step uploads videoFile, stores videoUrl and hides the progress views. An error on
     * either step shows an error image and ends the chain, leaving videoUrl null.
     */
    public void upLoadFile(final File videoFile, final File coverFile, final int step) {
        String url = ApiConstant.getApi() + "sys/common/upload";
        // 第一步上传封面，第二步上传视频
        File uploadFile = null;
        if (step == 1) uploadFile = coverFile;
        else uploadFile = videoFile;
        progress.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        // The response's message field carries the uploaded file's URL.
        OkUtil.uploadFile(url, "上传文件", uploadFile, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // The File objects are compared by reference. Each pick creates a new File, so
                    // callbacks from an older pick return here even when the path is the same.
                    if (videoFile != uploadingVideo) return;
                    if (step == 1) {
                        coverUrl = response.body().getMessage();
                        // The progress views stay visible between the two steps, while the text
                        // restarts for the video file.
                        upLoadFile(videoFile, coverFile, 2);
                    } else {
                        videoUrl = response.body().getMessage();
                        progress.setVisibility(View.GONE);
                        tvProgress.setVisibility(View.GONE);
                        ivCover.setImageAlpha(255);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                LogUtil.e("ac-->uploadProgress:" + progress);
                try {
                    // The fraction from 0 to 1 refers to the current step's file only.
                    tvProgress.setText(DataUtil.getPercentValue(progress.fraction));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                // Stale callbacks return before touching the views, so an old failure cannot mark
                // the current pick as failed.
                if (videoFile != uploadingVideo) return;
                try {
                    progress.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    // videoUrl stays null after a failure, so submission stays blocked until a new
                    // video is picked.
                    ivCover.setImageResource(R.mipmap.ic_error_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //发布视频
    private void submit() {
        // The description is read again at confirm time, because it may have changed while the
        // dialog was open.
        String about = etContent.getText();
        // Sends whatever the city row shows: a geocoded locality, a picked city, or an empty
        // string.
        String addr = cmlCity.getTvRightText().getText().toString();
        if (StringUtils.isEmptyOrNull(about)) {
            ToastUtil.toastShortMessage("请输入简介");
            return;
        }
        if (StringUtils.isEmptyOrNull(videoUrl)) {
            ToastUtil.toastShortMessage("请上传视频");
            return;
        }
        String id = null;
        if (group != null) {
            id = group.getId();
        }
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "video/shortVideo/add";
        // Gson leaves null map values out by default, so cover and linkGroupId are omitted from
        // the JSON when null.
        Map map = new HashMap();
        map.put("about", about + "");
        map.put("cover", coverUrl);
        map.put("url", videoUrl);
        map.put("addr", addr);
        map.put("linkGroupId", id);
        // The top flag is sent as the string "true" or "false" from the switch.
        map.put("top", cmlTop.getSwitchRight().isChecked() + "");
        map.put("userName", UserInfo.getInstance().getUsername());
        map.put("userNick", UserInfo.getInstance().getNickname());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        OkUtil.postRequest(url, "发布", null, json, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // Shows the server's data field and closes the screen, but only on success.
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
                    // Closes the dialog opened before the request, on both success and failure.
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (locationManager != null) {
                // locationManager stays null if the locate callback never ran, and then there is
                // nothing to remove.
                locationManager.removeUpdates(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
