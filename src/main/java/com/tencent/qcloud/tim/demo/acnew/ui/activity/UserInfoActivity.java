/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, sex, phone, verification
 * state, signature and city. The screen is filled from the shared UserInfo singleton, and edits
 * collect in the activity's fields and views until the save button runs. A new avatar is uploaded
 * first, and the returned URL feeds the same profile PUT that saves every other field. Picked
 * images pass through the Crop library unless they are small GIFs. After the location permission
 * prompt, GPS fixes are geocoded to fill the city only while it is still blank, and nickname and
 * verification changes arrive as EditEvent posts on EventBus.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.Manifest;
import android.app.Dialog;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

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
import com.lzy.okgo.model.Response;
import com.soundcloud.android.crop.Crop;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.king.ui.VerifiedActivity;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.contstant.FileConstant;
import com.tencent.qcloud.tuicore.event.EditEvent;
import com.tencent.qcloud.tuicore.event.MyFragmentEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.CommonEditSingleActivity;
import com.tencent.qcloud.tuicore.ui.dialog.PermissionMgr;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuicore.view.dialog.ActionSheetDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseAcActivity implements LocationListener {

    /**
     * Request code for the Matisse picker; onActivityResult tells it apart from the crop results
     * by this value (0x1001 is 4097).
     */
    private static final int REQUEST_CODE_CHOOSE = 0x1001;
    private static final int CROP_REQUEST_CODE = 0x1002;
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.cml_avater)
    CommonMenuLayout cmlAvater;
    @BindView(R.id.cml_nickname)
    CommonMenuLayout cmlNickname;
    @BindView(R.id.cml_sex)
    CommonMenuLayout cmlSex;
    @BindView(R.id.cml_phone)
    CommonMenuLayout cmlPhone;
    @BindView(R.id.cml_certification)
    CommonMenuLayout cmlCertification;
    @BindView(R.id.et_signature)
    EditText etSignature;
    @BindView(R.id.cml_city)
    CommonMenuLayout cmlCity;
    @BindView(R.id.btn_save)
    CommonButton btnSave;
    /**
     * After initData this points at the UserInfo singleton itself, so a write through it, as in
     * onEvent, changes the shared profile directly.
     */
    UserInfo userInfo;
    /**
     * Display labels for the sex action sheet, set in onInit.
     */
    private String[] sexArr;

    /**
     * Sex code chosen on this screen, "1" or "2" as initData reads them; it stays null when the
     * profile has neither, so updateUserInfo keeps the stored value.
     */
    private String sex;
    /**
     * Nickname received through an EditEvent; null until one arrives, and then updateUserInfo
     * leaves the stored nickname as it is.
     */
    private String nickname;
    /**
     * URL returned by the upload endpoint; once set, updateUserInfo writes it as the new avatar.
     */
    private String avaterUrl;
    /**
     * Local path of the cropped avatar; a non-empty value makes the save button upload this file
     * before the profile request.
     */
    private String headerPath;
    /**
     * Set in checkIsOpen; onDestroy removes this activity's updates from it only when it is
     * non-null, since it stays null if the location prompt never calls back.
     */
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; onEvent receives posts only between the two
        // calls.
        EventBus.getDefault().register(this);//订阅
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);
        sexArr = new String[]{"男", "女"};
        // initData fills every row from the singleton; initCity then prepares the picker and
        // starts the location prompt.
        initData();
        initCity();
    }


    /**
     * Created with the activity; initCity calls init on it before showCity can be reached.
     */
    CityPickerView mPicker = new CityPickerView();
    private void initCity() {
        mPicker.init(this);
        // checkIsOpen, and with it the location request, runs only from this callback handed to
        // PermissionMgr.showLocate.
        PermissionMgr.showLocate(this, () -> {
            checkIsOpen();
        });
    }

    private void initData() {
        userInfo = UserInfo.getInstance();
        GlideUtil.showCirAngleImage(userInfo.getAvatar(), cmlAvater.getIvRightSecondIcon());
        cmlNickname.setRightTextContent(userInfo.getNickname());
        cmlSex.getTvRightText().setHint("请选择");
        cmlSex.getTvRightText().setGravity(Gravity.RIGHT);
        // Sex codes "1" and "2" map to 男 and 女; any other value shows a blank row and leaves the
        // sex field null.
        if ("1".equals(userInfo.getSex())) {
            cmlSex.setRightTextContent("男");
            sex = "1";
        } else if ("2".equals(userInfo.getSex())) {
            cmlSex.setRightTextContent("女");
            sex = "2";
        } else {
            cmlSex.setRightTextContent("");
        }
        // The phone is shown masked by StringUtils.hideMiddle and is not edited here; tapping the
        // row opens ChangePhoneActivity.
        cmlPhone.setRightTextContent(StringUtils.hideMiddle(userInfo.getPhone()));
        if ("1".equals(userInfo.getState())) { //状态 0：未认证，1：已认证，9：认证失败
            cmlCertification.setRightTextContent("已完成");
            cmlCertification.getTvRightText().setTextColor(getResources().getColor(R.color.black_txt_ac));
        } else {
            cmlCertification.setRightTextContent("未完成");
            cmlCertification.getTvRightText().setTextColor(getResources().getColor(R.color.red_txt_ac));
        }
        // The signature and city live only in their views; updateUserInfo reads both back from the
        // views at save time.
        etSignature.setText(userInfo.getSignature());
        cmlCity.setRightTextContent(userInfo.getAddress());
    }


    /**
     * One handler for all rows; each case opens an editor, dialog or picker, and only btn_save
     * sends anything to the server.
     */
    @OnClick({R.id.cml_avater, R.id.cml_nickname, R.id.cml_sex, R.id.cml_phone, R.id.cml_certification, R.id.cml_city, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cml_avater:
                showAvatarChooseDialog();
                break;
            case R.id.cml_nickname:
                // Opens the shared single-line editor with "from" set to "nickname"; the new value
                // comes back through onEvent rather than as an activity result.
                Bundle bundle = new Bundle();
                bundle.putString("from", "nickname");
                bundle.putString("title", getString(R.string.ac_nickname));
                bundle.putString("content", userInfo.getNickname());
                startActivity(CommonEditSingleActivity.class, bundle);
                break;
            case R.id.cml_sex:
                new ActionSheetDialog(this)
                        .builder()
                        .setTitle("性别")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItems(sexArr, ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Stores the sheet index as the sex code, so which 1 gives
                                        // "1" shown as 男, the same pairing initData uses; any
                                        // other index shows 女.
                                        sex = "" + which;
                                        if (which == 1) {
                                            cmlSex.setRightTextContent("男");
                                        } else {
                                            cmlSex.setRightTextContent("女");
                                        }

                                    }
                                })
                        .show();

                break;
            case R.id.cml_phone:
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.cml_certification:
                // Users already in state "1" get no action; everyone else is sent to
                // VerifiedActivity.
                if (!"1".equals(userInfo.getState())) {
                    startActivity(VerifiedActivity.class);
                }
                break;
            case R.id.cml_city:
                showCity();
                break;
            case R.id.btn_save:
                // The progress shown here is closed by the onFinish of updateUserInfo's request,
                // or by upLoadFile's onError if the upload fails.
                ProgressUtil.showProgress(this);
                // With a cropped avatar pending, the upload's success calls updateUserInfo, so
                // both branches end in the same profile request.
                if (!StringUtils.isEmptyOrNull(headerPath)) {
                    upLoadFile(new File(headerPath));
                } else {
                    updateUserInfo();
                }
                break;
        }
    }

    private void checkIsOpen() {
        //获取定位服务
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only logs whether the GPS provider is on; startLocation runs either way.
        LogUtil.e("ac-->位置-->checkIsOpen:是否开启定位功能：" + locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER));
        startLocation();
    }

    private void startLocation() {
        //权限检测
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("ac-->位置-->startLocation:没有权限");
            return;
        }
        LogUtil.e("ac-->位置-->startLocation:开始定位");
        PermissionMgr.reportLocate();
        // Asks for GPS fixes at most every 2000 ms and after 10 m of movement, delivered to
        // onLocationChanged until onDestroy removes them.
        locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 2000, 10, this);
    }

    private void showCity() {
        CityConfig cityConfig = new CityConfig.Builder().build();
        cityConfig.mWheelType = CityConfig.WheelType.PRO_CITY; //显示省份和城市，不显示区县
        mPicker.setConfig(cityConfig);
        // The listener changes only the displayed city; it reaches the server when updateUserInfo
        // reads the view on save.
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String cName = city.getName();
                // 直辖市的城市名为"市辖区"，改用省份名
                if ("市辖区".equals(cName)) {
                    cName = province.getName();
                }
                cmlCity.setRightTextContent(cName);
            }

            @Override
            public void onCancel() {
            }
        });
        mPicker.showCityPicker();
    }

    private void showAvatarChooseDialog() {
        AppUtil.closeKeybord(this);
        Log.e("Kit", "showReleaseDynamicDialog");
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_avatar_choose, null, false);
        dialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the sheet to the full screen width; together with the BOTTOM gravity below it
        // sits along the bottom edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        // Each option dismisses the sheet first and opens the picker only from PermissionMgr's
        // callback; the camera option asks for camera permission, the gallery option for storage.
        dialog.findViewById(R.id.take_photo).setOnClickListener(v -> {
            dialog.dismiss();
            PermissionMgr.showCamera(getContext(), () -> {
                gotoPhoto(true);
            });
        });
        dialog.findViewById(R.id.gallery).setOnClickListener(v -> {
            dialog.dismiss();
            PermissionMgr.showExternalStorage(getContext(), () -> {
                gotoPhoto(false);
            });
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    private void gotoPhoto(boolean isCamera) {
        // Only one image can be picked, so onActivityResult reads just the first Uri; with capture
        // on, the photo is written through the FileProvider authority built from the package name
        // plus ".fileProvider".
        Matisse.from(UserInfoActivity.this)
                .choose(MimeType.ofImage())
                .capture(isCamera)
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName() + ".fileProvider"))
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
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                // When the path has no extension, it is resolved again through FileUtil.getPath.
                String path = FileUtil.getImagePathFromUri(UserInfoActivity.this, mSelected.get(0));
                String ext = FileUtil.getFileExtensionFromUrl(path);
                LogUtil.e("ac-->图片000：" + path + "--" + ext);
                if (StringUtils.isEmptyOrNull(ext)) {
                    path = FileUtil.getPath(UserInfoActivity.this, mSelected.get(0));
                    ext = FileUtil.getFileExtensionFromUrl(path);
                }
                LogUtil.e("ac-->图片111：" + path + "--" + ext);
                // A null path becomes an empty-named File with length 0 that fails the GIF test,
                // so the image goes to Crop.
                File file = new File(path == null ? "" : path);
                LogUtil.e("ac-->path22:--" + path + "--" + file.getAbsolutePath() + "--" + file.length());
                // A .gif under 512 KiB (524288 bytes) skips cropping: a 300 KiB GIF is shown and
                // uploaded at once, and that upload's success runs updateUserInfo, saving the
                // whole profile and closing the screen. A 600 KiB GIF or any JPEG goes to Crop.
                // The suffix test is case sensitive.
                if (path != null && path.endsWith(".gif") && file.length() < 512 * 1024) {
                    GlideUtil.showCirAngleImage(file, cmlAvater.getIvRightSecondIcon());
                    upLoadFile(file);
                } else {
                    // Crop always writes to the same "cropped" file in the cache dir, so each crop
                    // replaces the previous one; its result comes back under Crop.REQUEST_CROP.
                    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
                    Crop.of(mSelected.get(0), destination).start(activity);
                }
            }

        } else if (requestCode == CROP_REQUEST_CODE && resultCode == RESULT_OK) {
            Bitmap bitmap = data.getExtras().getParcelable("data");
            GlideUtil.showCirAngleImage(bitmap, cmlAvater.getIvRightSecondIcon());
            cmlAvater.getIvRightSecondIcon().setImageBitmap(bitmap);
            String path = FileUtil.saveBitmap(FileConstant.getExternalCachePath() + "bkheader.jpg", bitmap);
            upLoadFile(new File(path));
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            // Only stores and shows the cropped file; the upload waits until btn_save reads
            // headerPath.
            headerPath = FileUtil.getPath(this, Crop.getOutput(data));
            String ext = FileUtil.getFileExtensionFromUrl(headerPath);
            LogUtil.e("ac-->图片333：" + headerPath + "--" + ext);
            if (StringUtils.isEmptyOrNull(ext)) {
                headerPath = FileUtil.getPath(this, Crop.getOutput(data));
            }
            LogUtil.e("ac-->图片4444：" + headerPath + "--" + ext);
            GlideUtil.showCirAngleImage(new File(headerPath), cmlAvater.getIvRightSecondIcon());
        } else if (resultCode == Crop.RESULT_ERROR) {
            LogUtil.e("ac-->剪切：" + Crop.getError(data).getMessage());
            ToastUtil.toastShortMessage(Crop.getError(data).getMessage());
        }
    }

    private void updateUserInfo() {
        // A save whose upload finishes after the screen began closing sends no profile request.
        if (isFinishing()) {
            return;
        }
        // The edits go to a copy of the current profile; the singleton takes them only in
        // onSuccess, once the server has accepted them.
        UserInfo userInfo = new Gson().fromJson(new Gson().toJson(UserInfo.getInstance()), UserInfo.class);
        // Only non-empty edits overwrite the copy, so fields the user never touched keep their
        // stored values.
        if (!StringUtils.isEmptyOrNull(avaterUrl)) {
            userInfo.setAvatar(avaterUrl);
        }
        if (!StringUtils.isEmptyOrNull(nickname)) {
            userInfo.setNickname(nickname);
        }

        if (!StringUtils.isEmptyOrNull(sex)) {
            userInfo.setSex(sex);
        }
        // The city comes from the row's text, so it holds whichever of the stored address, the
        // picker choice or the GPS locality was shown last.
        String address = cmlCity.getTvRightText().getText().toString();
        if (!StringUtils.isEmptyOrNull(address)) {
            userInfo.setAddress(address);
        }
        // The signature is set even when empty, so clearing the box saves an empty signature.
        String signature = etSignature.getText().toString();
        userInfo.setSignature(signature);
        // The full profile copy is the PUT body, not just the changed fields.
        String params = new Gson().toJson(userInfo);
        LogUtil.e("ac-->用户信息：" + params);
        OkUtil.putRequest(ApiConstant.getApi() + "sys/user/appEdit", "修改用户信息", null, params, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                ToastUtil.toastShortMessage("修改成功");
                UserInfo.getInstance().setUserInfo(userInfo);
                // The My tab merges the IM profile over the server's on each refresh, so the IM
                // profile takes the saved values too.
                V2TIMManager.getInstance().setSelfInfo(BokeUtil.makeV2TIMUserFullInfo(userInfo), null);
                // Tells MyFragmentEvent subscribers to refresh, then closes the screen; an error
                // keeps the screen open with the edits still in place.
                EventBus.getDefault().post(new MyFragmentEvent("refresh"));
                finish();
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressUtil.closeProgress();
            }
        });
    }

    private void updateNickName(String nick, String avar) {
        if (StringUtils.isEmptyOrNull(nick)) {
            return;
        }
        Map map = new HashMap();
        if (!StringUtils.isEmptyOrNull(nick)) {
            map.put("nickname", nick);
        }
        if (!StringUtils.isEmptyOrNull(avar)) {
            map.put("avatar", avar);
        }
        map.put("username", UserInfo.getInstance().getUsername());
        String params = new Gson().toJson(map);
        OkUtil.putRequest(ApiConstant.getApi() + "sys/user/appEdit", "修改用户信息", null, params, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                userInfo.setNickname(nick);
                UserInfo.getInstance().setUserInfo(userInfo);
                EventBus.getDefault().post(new MyFragmentEvent("refresh"));
                finish();
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressUtil.closeProgress();
            }
        });
    }

    /**
     * Uploads one file; the reply's msg field is taken as the file URL and passed on to
     * updateUserInfo, which saves the profile with it.
     */
    public void upLoadFile(File file) {
        LogUtil.e("ac-->file:" + file.exists());
        OkUtil.uploadFile(ApiConstant.getApi() + "sys/common/upload", "上传文件", file, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    avaterUrl = response.body().getMsg();
                    LogUtil.e("ac-->avaterUrl:" + avaterUrl);
                    updateUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // On upload failure only the progress is closed; headerPath stays set, so
                    // pressing save again repeats the upload.
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Delivered on the main thread because both branches update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在哪个线程接收，并处理
    public void onEvent(EditEvent event) {
        // A "nickname" event only records and shows the new name; it is saved with the rest when
        // btn_save runs.
        if ("nickname".equals(event.getCode())) {
            cmlNickname.setRightTextContent(event.getMsg());
            nickname = event.getMsg();
        } else if ("certification".equals(event.getCode())) {
            // Writes the state straight into the singleton held by userInfo, so from now on the
            // certification row no longer opens VerifiedActivity.
            userInfo.setState("1");
            cmlCertification.setRightTextContent("已完成");
            cmlCertification.getTvRightText().setTextColor(getResources().getColor(R.color.black_txt_ac));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
        if (locationManager != null) {
            // Removes this activity as the location listener so no fix reaches it after it is
            // destroyed.
            locationManager.removeUpdates(this);
        }
    }

    /**
     * 地址
     */
    private String cityHome;

    @Override
    public void onLocationChanged(Location location) {
        LogUtil.e("ac-->位置-->onLocationChanged:" + location);
        // 获取纬度信息
        double latitude = location.getLatitude();
        // 获取经度信息
        double longitude = location.getLongitude();
        Geocoder gc = new Geocoder(this);
        List<Address> locationList = null;
        try {
            // Asks for up to 2 addresses; the loop overwrites cityHome each time, so with two
            // results the second one's locality wins, even when that locality is null.
            locationList = gc.getFromLocation(latitude, longitude, 2);
            if (locationList != null && locationList.size() > 0) {
                // 市
                for (int i = 0; i < locationList.size(); i++) {
                    Address address = locationList.get(i);
                    LogUtil.e("ac-->位置-->address:" + address);
                    cityHome = address.getLocality();
                    LogUtil.e("ac-->位置-->cityHome:" + cityHome);
                }
            }
            if (cmlCity != null) {
                // Fills the city only while the row is blank, so a stored address or a picker
                // choice is never replaced by a GPS fix.
                if (cityHome != null && StringUtils.isEmptyOrNull(cmlCity.getTvRightText().getText().toString())) {
                    cmlCity.setRightTextContent(cityHome);
                }
            }

        } catch (IOException e) {
            // A geocoder IOException is only printed; the city row stays as it was.
            e.printStackTrace();
        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Provider status changes are only logged and do not restart or stop the location request.
        LogUtil.e("ac-->位置-->onStatusChanged:" + provider + "--" + status + "--" + extras);

    }

    @Override
    public void onProviderEnabled(String provider) {
        LogUtil.e("ac-->位置-->onProviderEnabled:" + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Turning the GPS provider off only logs; the request stays registered until onDestroy.
        LogUtil.e("ac-->位置-->onProviderDisabled:" + provider);
    }

    private void routeToCrop(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        intent.putExtra("scale", false);
        intent.putExtra("circleCrop", "false"); // true表示是圆形
        intent.putExtra("return-data", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.parse("file://" + new File(dirPath, "bkheader.jpg").getAbsolutePath()));
        }

        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Lets the lambdas in showAvatarChooseDialog hand the activity to PermissionMgr as a Context.
     */
    private Context getContext() {
        return this;
    }
}
