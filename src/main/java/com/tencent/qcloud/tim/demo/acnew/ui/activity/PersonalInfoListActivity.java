/*
 * Lists the kinds of personal data the app holds and how often each was used. onInit queries the
 * counts through PermissionMgr, builds one PersonInfo per category into the static personInfoMap,
 * and then tags each menu row with its map key. Clicking a tagged row opens PersonalInfoActivity
 * with that tag, and that screen reads the same map. The map is cleared in onDestroy, so the
 * detail screens depend on this activity still being alive.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.PersonInfo;
import com.tencent.qcloud.tuicore.been.PersonInfoList;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.dialog.PermissionMgr;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoListActivity extends BaseAcActivity {

    @BindView(R.id.cml_avatar) CommonMenuLayout mCmlAvatar;
    @BindView(R.id.cml_name) CommonMenuLayout mCmlName;
    @BindView(R.id.cml_phone) CommonMenuLayout mCmlPhone;
    @BindView(R.id.cml_sex) CommonMenuLayout mCmlSex;
    @BindView(R.id.cml_person_style) CommonMenuLayout mCmlPersonStyle;
    @BindView(R.id.cml_media) CommonMenuLayout mCmlMedia;
    @BindView(R.id.cml_dynamic) CommonMenuLayout mCmlDynamic;
    @BindView(R.id.cml_add) CommonMenuLayout mCmlAdd;
    @BindView(R.id.cml_area) CommonMenuLayout mCmlArea;
    @BindView(R.id.cml_locate) CommonMenuLayout mCmlLocate;

    /**
     * These keys serve both as row tags and as personInfoMap keys, so a tag and its entry must use
     * the same constant.
     */
    private static final String AVATAR = "AVATAR";
    private static final String NAME = "NAME";
    private static final String PHONE = "PHONE";
    private static final String SEX = "SEX";
    private static final String SIGN = "SIGN";
    private static final String PIC = "PIC";
    private static final String DYNAMIC = "DYNAMIC";
    private static final String ADDRESS = "ADDRESS";
    private static final String ZONE = "ZONE";
    private static final String LOCATION = "LOCATION";

    /**
     * Static and shared with PersonalInfoActivity; entries outlive the request callback and stay
     * until onDestroy clears them.
     */
    public static Map<String, PersonInfo> personInfoMap = new HashMap<>();


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_personal_info_list);
    }

    @Override
    protected void onInit() {
        PermissionMgr.queryPersonInfoList(new JsonCallback<ResponseBean<PersonInfoList>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PersonInfoList>> response) {
                // The map is filled before the tags are set, so every tagged row already has an
                // entry; null data is replaced with defaults inside initPersonInfo.
                initPersonInfo(response.body().getData());
                bindData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void bindData() {
        // The rows stay untagged until data arrives. The area row is tagged ZONE, which maps to
        // the same entry as ADDRESS.
        mCmlAvatar.setTag(AVATAR);
        mCmlName.setTag(NAME);
        mCmlPhone.setTag(PHONE);
        mCmlSex.setTag(SEX);
        mCmlPersonStyle.setTag(SIGN);
        mCmlAdd.setTag(ADDRESS);
        mCmlArea.setTag(ZONE);
        mCmlLocate.setTag(LOCATION);
        mCmlMedia.setTag(PIC);
        mCmlDynamic.setTag(DYNAMIC);

    }

    @OnClick({R.id.cml_add, R.id.cml_area,
            R.id.cml_avatar, R.id.cml_dynamic, R.id.cml_locate, R.id.cml_media, R.id.cml_name,
            R.id.cml_person_style, R.id.cml_phone, R.id.cml_sex})
    public void onClick(View view) {
        // Before the response arrives the tag is null, so clicks do nothing.
        String tag = (String) view.getTag();
        if (tag != null) {
            PersonalInfoActivity.start(this, tag);
        }
    }

    private void initPersonInfo(PersonInfoList infoList) {
        // With null data, default counts and times from createDefault are used, so every key still
        // gets an entry.
        if (infoList == null) {
            infoList = PersonInfoList.createDefault();
        }
        addAvatar(infoList.getAvatarNum(), infoList.getAvatarUpdateTime());
        addName(infoList.getNicknameNum(),infoList.getNicknameUpdateTime());
        addPhone(infoList.getPhoneNum(),infoList.getPhoneUpdateTime());
        addSex(infoList.getSexNum(),infoList.getSexUpdateTime());
        addLocate(infoList.getLocationNum(), infoList.getLocationUpdateTime());
        addSignature(infoList.getSignatureNum(), infoList.getSignatureUpdateTime());
        addAddress(infoList.getAddressNum(), infoList.getAddressUpdateTime());
        addPic(infoList.getPicNum(), infoList.getPicUpdateTime());
        // This entry uses the constructor that takes a scene string and no count or time, so its
        // detail screen shows the scene section.
        personInfoMap.put(DYNAMIC, new PersonInfo(
                "朋友圈",
                1,
                "可前往 > 博客众聊 > 我的 > 我的朋友圈，查阅我发表的朋友圈及互动消息",
                "用户自行发表及参与朋友圈互动",
                "发表朋友圈时"));
    }

    private void addPic(int num, String updateTime) {
        personInfoMap.put(PIC, new PersonInfo(
                "图片和视频",
                1,
                "在获取你的授权后，在你主动使用朋友圈、视频发布、状态等功能发送图片和视频时，博客会收集你的图片和视频作为信息的一部分。",
                "丰富用户的通讯社交体验，如在朋友圈、视频发布中发布图片或视频。",
                num,
                updateTime));
    }

    private void addAddress(int num, String updateTime) {
        PersonInfo info = new PersonInfo(
                "地址",
                1,
                TextUtils.isEmpty(UserInfo.getInstance().getAddress()) ? "当前未设置" : UserInfo.getInstance().getAddress(),
                "用户自行完善设置",
                num,
                updateTime
        );
        // The same PersonInfo object is stored under two keys, so the address and area rows open
        // identical details.
        personInfoMap.put(ADDRESS, info);
        personInfoMap.put(ZONE, info);
    }

    private void addSignature(int num, String updateTime) {
        personInfoMap.put(SIGN, new PersonInfo(
                "个性签名",
                1,
                TextUtils.isEmpty(UserInfo.getInstance().getSignature()) ? "当前未设置" : UserInfo.getInstance().getSignature(),
                "用户自行完善设置",
                num,
                updateTime
        ));
    }

    private void addLocate(int num, String updateTime) {
        personInfoMap.put(LOCATION, new PersonInfo(
                "位置",
                1,
                "在获取你的授权后，在你主动发布视频、状态等功能分享位置信息时，博客会收集你的位置信息作为信息的一部分。",
                "丰富用户的通讯社交体验，为用户提供基于位置信息的功能或服务。",
                num, updateTime
        ));
    }

    private void addSex(int num, String updateTime) {
        String sex = UserInfo.getInstance().getSex();
        // A value of "1" gives 男, "2" gives 女, and anything else, including null, gives the
        // not-set text.
        String sexStr = "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "当前未设置";
        personInfoMap.put(SEX, new PersonInfo(
                "性别",
                1,
        sexStr,
                "用户自行完善设置",
                num,updateTime
        ));
    }

    private void addPhone(int num, String updateTime) {
        // The phone is masked before display; hidePhone returns null or empty input unchanged, so
        // the empty check below still falls back to the not-set text.
        String phone = hidePhone(UserInfo.getInstance().getPhone());
        personInfoMap.put(PHONE, new PersonInfo(
                "手机号",
                1,
                TextUtils.isEmpty(phone) ? "当前未设置" : phone,
                "用户完成博客注册",
                num, updateTime));
    }

    private void addName(int num, String updateTime) {
        personInfoMap.put(NAME, new PersonInfo(
                "名字",
                1,
                TextUtils.isEmpty(UserInfo.getInstance().getNickname()) ? "当前未设置" : UserInfo.getInstance().getNickname(),
                "用于完成博客注册及使用博客社交等功能",
                num,
                updateTime
        ));
    }

    private void addAvatar(int num, String updateTime) {
        // Content type 2 makes the detail screen treat the avatar value as an image.
        personInfoMap.put(AVATAR, new PersonInfo(
                "头像",
                2,
                UserInfo.getInstance().getAvatar(),
                "用于完成博客注册及使用博客社交等功能",
                num, updateTime));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInfoListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only 11-character numbers are masked: "13812345678" keeps characters 0–2 and 7–10 and
     * becomes "138****5678". Any other length, and null, is returned as given.
     */
    public static String hidePhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String startNumber = phone.substring(0, 3);
            String endNumber = phone.substring(7, 11);
            return startNumber + "****" + endNumber;
        }
        return phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared map means a detail screen recreated after this point finds no entry
        // and finishes.
        personInfoMap.clear();
    }
}
