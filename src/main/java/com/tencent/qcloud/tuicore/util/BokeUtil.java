/*
 * Static helpers linking the app's backend to the Tencent IM SDK. HTTP calls load user settings
 * and app config into their holders. Converters copy profile fields between the shared UserInfo
 * singleton and V2TIMUserFullInfo, and small parsers split image lists and labels. The only
 * instance state is num, which caps the recursive group-member paging. logout clears the local
 * session without waiting for the SDK logout to finish.
 */
package com.tencent.qcloud.tuicore.util;

import android.os.Bundle;

import com.lzy.okgo.model.Response;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.app.UserSettingConfigData;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.UserSettingBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.AppConfigEvent;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BokeUtil {

  /**
   * Shared by every paging run of this instance and never reset. Because the test is num++ < 60,
   * at num 59 one more page is fetched and num becomes 60, after which every run stops after its
   * first page.
   */
  private int num = 0;

  public void getGroupMemberThread(String groupId, final long nextSeq) {

    Thread thread = new Thread() {
      public void run() {
        super.run();
        getGroupMember(groupId, nextSeq);
      }
    };
    thread.start();
  }

  private String nextSeq;
  /**
   * Fetches one page from nextSeq with filter 0 and, on success, calls itself with the returned
   * sequence, so paging is a chain of callbacks begun on a new thread by getGroupMemberThread;
   * errors are only logged and end the chain.
   */
  private void getGroupMember(String groupId, final long nextSeq) {
    V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
      @Override
      public void onError(int errorCode, String errorMsg) {
        LogUtil.e("ac-->获取群成员-->onError" + ", code: " + errorCode + "|desc: " + errorMsg + "--" + +nextSeq);
      }

      @Override
      public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
        LogUtil.e("ac-->获取群成员-->onSuccess000: " + nextSeq);
        // An empty or missing member list ends the chain even when a further sequence is returned.
        if (v2TIMGroupMemberInfoResult != null && v2TIMGroupMemberInfoResult.getMemberInfoList() != null && v2TIMGroupMemberInfoResult.getMemberInfoList().size() > 0) {
          LogUtil.e("ac-->获取群成员-->onSuccess111: " + v2TIMGroupMemberInfoResult.getMemberInfoList().size());
          // A returned nextSeq of 0 ends the paging; because && short-circuits, num is only
          // incremented when another page exists.
          if (v2TIMGroupMemberInfoResult.getNextSeq() != 0 && num++ < 60) {
            getGroupMember(groupId, v2TIMGroupMemberInfoResult.getNextSeq());
          }
        }
      }
    });
  }

  /**
   * Stores the logged-in user's settings, queried by user ID, in UserSettingConfigData; an
   * exception while reading the body is caught and printed, and error and finish only defer to
   * JsonCallback.
   */
  public static void getSettingConfig() {
    String url = ApiConstant.getApi() + "sys/sysUserSetting/queryByUserName";
    Map<String, String> parms = new HashMap<>();
    parms.put("userName", TUILogin.getUserId());

    OkUtil.getRequets(url, "获取设置信息", parms, new JsonCallback<ResponseBean<UserSettingBeen>>() {
      @Override
      public void onSuccess(Response<ResponseBean<UserSettingBeen>> response) {
        try {
          UserSettingBeen data = response.body().getData();
          UserSettingConfigData.setAppConfig(data);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Response<ResponseBean<UserSettingBeen>> response) {
        super.onError(response);
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }
    });
  }

  /**
   * Stores the requested items in AppConfigData and, when isEventBus is true, also posts them in
   * an AppConfigEvent.
   */
  public static void getAppConfig(boolean isEventBus) {
    String url = ApiConstant.getApi() + "sys/sysConfig/queryValueByNames";
    Map<String, String> parms = new HashMap<>();
    // All item names travel as one comma-joined itemNames value.
    parms.put("itemNames", "INVITE_USER_REGEDIT_AWARD,BIND_INVITE_CODE_AWARD,REAL_AUTH_AWARD,CONSECUTIVE_SIGN_DAY_AWARD,FOCUS_USER_AWARD,LOOK_VIDEO_AWARD,LOOK_VIDEO_MORE_AWARD,HORSE_RACE_LAMP_PARAM_CHANGE_TYPE,CAN_GET_MONEY_AMOUNT,GET_MONEY_NOTICE,GROUP_CHAT_REMIND,SINGLE_CHAT_REMIND,INVITE_USER_REGEDIT_AWARD_NUM,LOOK_VIDEO_AWARD_NUM,LOOK_VIDEO_MORE_AWARD_NUM,H5_YONGHUXIEYI,H5_YINSITIAOKUAN,H5_FULIZHONGXINGUIZE,H5_GUANYUBOKE,H5_QIANBAOGUIZE,H5_APP_DOWNLOAD,pyq_background_image");

    OkUtil.getRequets(url, "获取app信息", parms, new JsonCallback<ResponseBean<AppConfigBeen>>() {
      @Override
      public void onSuccess(Response<ResponseBean<AppConfigBeen>> response) {
        try {
          AppConfigBeen data = response.body().getData();
          AppConfigData.setConfig(data);
          // The event is posted after setConfig, so subscribers that read AppConfigData see the
          // new values; an exception while parsing skips both steps.
          if (isEventBus) {
            EventBus.getDefault().post(new AppConfigEvent("data", data));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Response<ResponseBean<AppConfigBeen>> response) {
        super.onError(response);
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }
    });
  }

  public synchronized static String getShowName(GroupMemberInfo info) {
    return "";
  }

  /**
   * Builds a fresh SDK profile from UserInfo; gender is set only when StringUtils.isNumeric
   * accepts sex, so a value such as "1" becomes 1 while other values leave the gender unset.
   */
  public synchronized static V2TIMUserFullInfo makeV2TIMUserFullInfo(UserInfo info) {
    V2TIMUserFullInfo timUserFullInfo = new V2TIMUserFullInfo();
    timUserFullInfo.setNickname(info.getNickname());
    if (StringUtils.isNumeric(info.getSex())) {
      timUserFullInfo.setGender(Integer.parseInt(info.getSex()));
    }
    timUserFullInfo.setFaceUrl(info.getAvatar());
    timUserFullInfo.setSelfSignature(info.getSignature());
    timUserFullInfo.setAllowType(info.getAllowType());
    return timUserFullInfo;
  }

  /**
   * Writes the SDK profile into the shared UserInfo singleton and returns that same object, so
   * every holder of UserInfo.getInstance() sees the change; the int gender becomes text, e.g. 2
   * becomes "2".
   */
  public synchronized static UserInfo makeImUserInfo(V2TIMUserFullInfo info) {
    UserInfo userInfo = UserInfo.getInstance();
    LogUtil.e("ac-->用户信息makeUserInfo：" + userInfo);
    userInfo.setNickname(info.getNickName());
    userInfo.setSex("" + info.getGender());
    userInfo.setAvatar(info.getFaceUrl());
    userInfo.setSignature(info.getSelfSignature());
    userInfo.setAllowType(info.getAllowType());
    return userInfo;
  }

  /**
   * Copies another UserInfo into the singleton. username and userSig are overwritten only when
   * non-empty, so a partial source keeps the stored login values, while every other field is
   * replaced as given. synchronized on the class keeps these builders from interleaving their
   * writes to the singleton.
   */
  public synchronized static UserInfo makeUserInfo(UserInfo info) {
    UserInfo userInfo = UserInfo.getInstance();
    LogUtil.e("ac-->用户信息makeUserInfo：" + info);
    if (!StringUtils.isEmptyOrNull(info.getUsername())) {
      userInfo.setUsername(info.getUsername());
    }
    userInfo.setNickname(info.getNickname());
    userInfo.setSex("" + info.getSex());
    userInfo.setAvatar(info.getAvatar());
    userInfo.setSignature(info.getSignature());
    userInfo.setAllowType(info.getAllowType());
    userInfo.setFansCnt(info.getFansCnt());
    userInfo.setLikeCnt(info.getLikeCnt());
    userInfo.setFocusCnt(info.getFocusCnt());
    userInfo.setState(info.getState());
    userInfo.setInviteCode(info.getInviteCode());
    userInfo.setCreateTime(info.getCreateTime());
    userInfo.setLevelId(info.getLevelId());
    if (!StringUtils.isEmptyOrNull(info.getUserSig())) {
      userInfo.setUserSig(info.getUserSig());
    }
    userInfo.setAddress(info.getAddress());
    userInfo.setWorkNo(info.getWorkNo());
    userInfo.setStatus(info.getStatus());
    userInfo.setStatus(info.getStatus());
    userInfo.setPyqCover(info.getPyqCover());
    return userInfo;
  }


  /**
   * Returns the part after the colon only when splitting on ":" gives exactly two parts, e.g.
   * "Name:Tom" gives "Tom"; "a:b:c" and "Name:" (split drops the trailing empty part, leaving one)
   * return the input unchanged, as do null and empty.
   */
  public static String valueAfterLabel(String content) {
    if (StringUtils.isEmptyOrNull(content)) {
      return content;
    }
    String[] split = content.split(":");
    if (split.length == 2) {
      return split[1];
    } else {
      return content;
    }
  }

  /**
   * Returns the first comma-separated entry, e.g. "a.jpg,b.jpg" gives "a.jpg"; null for null or
   * empty input, and for input like ",," where split leaves no parts.
   */
  public static String getImgUrl(String cover) {
    String[] strings = getImgUrlArray(cover);
    if (strings == null || strings.length == 0) {
      return null;
    }
    return strings[0];
  }

  public static String[] getImgUrlArray(String cover) {
    if (StringUtils.isEmptyOrNull(cover)) {
      return null;
    }
    return cover.split(",");
  }

  /**
   * 根据视频审核状态返回显示名称
   */
  public static String getVideoStateName(String state) {
    String stateName = "";
    // A switch on a String needs a non-null state; code "2" and any unknown code map to an empty
    // name.
    switch (state) {
      case "1":
        stateName = "待审核";
        break;
      case "2":
        stateName = "";
        break;
      case "3":
        stateName = "未通过";
        break;
      case "4":
        stateName = "已下架";
        break;
    }
    return stateName;
  }


  /**
   * Starts the IM logout on a thread named Logout-Thread, whose failure only shows a toast. It
   * then at once clears the token, auto-login, profile and settings, opens LoginActivity with
   * logout=true and posts a MainActivityEvent "out".
   */
  public static void logout() {
    Thread thread = new Thread(() ->
            TUILogin.logout(new V2TIMCallback() {
              @Override
              public void onError(int errorCode, String errorMsg) {
                ToastUtil.toastLongMessage("logout fail: " + errorCode + "=" + errorMsg);
              }

              @Override
              public void onSuccess() {
              }
            }));
    thread.setName("Logout-Thread");
    thread.start();

    UserInfo.getInstance().setToken("");
    UserInfo.getInstance().setAutoLogin(false);
    UserInfo.getInstance().setUserInfo(null);
    UserSettingConfigData.setAppConfig(null);

    Bundle bundle = new Bundle();
    bundle.putBoolean("logout", true);
    TUICore.startActivity("LoginActivity", bundle);

    EventBus.getDefault().post(new MainActivityEvent("out"));
  }

}
