/*
 * Settings screen: shows sound and vibration toggles, the saved font size name and the search mode
 * that decides how others can find the user, and sends taps on its rows to sub-screens, dialogs or
 * network calls. One onClick switches on view ids. A search mode change goes through
 * showSearchMeDialog and then toSearch, account deletion through cancellation and then
 * cancellationRequest, and sign-out through logout. A successful deletion and a sign-out run the
 * same steps: IM logout on a background thread, clear the saved token and auto-login, open the
 * login screen with a logout flag, finish, and post an "out" event. checkVersion compares the
 * server's version with the installed version code.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.SettingPrivacyActivity;
import com.tencent.qcloud.tim.demo.bean.CheckVersionModel;
import com.tencent.qcloud.tim.demo.king.tools.ChatTipsTools;
import com.tencent.qcloud.tim.demo.king.tools.FontSizeUtils;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.request.NetCenter;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.tencent.qcloud.tim.demo.widget.CancellationDialog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.LineControllerView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置中心页面
 */
public class SettingActivity extends BaseLightActivity implements View.OnClickListener {
    private static final String TAG = "SettingActivity";

    /**
     * Font size menu row; both it and set_font_size open SetFontSizeActivity through onClick.
     */
    private CommonMenuLayout cml_set_font_size;

    private LineControllerView msg_audio;
    private LineControllerView msg_vibrate;
    private LineControllerView set_font_size;// 设置字体大小
    private LineControllerView search_me;// 如何搜索到我
    private CommonMenuLayout cml_privacy;// 隐私
    private CommonMenuLayout cml_close_account;// 账号注销
    private CommonMenuLayout cml_version_update;// 版本更新
    private TextView tv_out;// 退出登录
    /**
     * Raw search mode read from UserInfo in onCreate; the code knows the values "0", "1" and "2".
     */
    private String searchkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setStateBgColor(R.color.theme_grey_bg, true);
        TitleBarLayout setting_title_bar = findViewById(R.id.edit_title_bar);

        msg_audio = findViewById(R.id.msg_audio);
        msg_vibrate = findViewById(R.id.msg_vibrate);
        search_me = findViewById(R.id.search_me);
        set_font_size = findViewById(R.id.set_font_size);

        cml_set_font_size = findViewById(R.id.cml_set_font_size);
        cml_privacy = findViewById(R.id.cml_privacy);
        cml_close_account = findViewById(R.id.cml_close_account);
        cml_version_update = findViewById(R.id.cml_version_update);

        tv_out = findViewById(R.id.tv_out);
        // Registers this activity's onClick on each tappable row; the two toggles use check
        // listeners instead and never reach onClick.
        cml_set_font_size.setOnClickListener(this);
        cml_privacy.setOnClickListener(this);
        cml_close_account.setOnClickListener(this);
        cml_version_update.setOnClickListener(this);
        tv_out.setOnClickListener(this);
        setting_title_bar.setTitle(getString(R.string.setting), ITitleBarLayout.Position.MIDDLE);
        setting_title_bar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        setting_title_bar.getRightIcon().setVisibility(View.GONE);

        // Each toggle change is written straight to ChatTipsTools; their starting states are set
        // further down from the same class.
        msg_audio.setCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChatTipsTools.setAudio(isChecked);
            }
        });
        msg_vibrate.setCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChatTipsTools.setVibrate(isChecked);
            }
        });
        // Maps the stored string to an index and then to a label, e.g. "1" gives 1 and shows 手机;
        // any other string leaves -1 and an empty label.
        searchkey = UserInfo.getInstance().getSearchKey();
        int searchResult = -1;
        switch (searchkey) {
            case "0":
                searchResult = 0;
                break;
            case "1":
                searchResult = 1;
                break;
            case "2":
                searchResult = 2;
                break;
        }
        switch (searchResult) {
            case 0:
                search_me.setContent("全部");
                break;
            case 1:
                search_me.setContent("手机");
                break;
            case 2:
                search_me.setContent("ID");
                break;
            default:
                search_me.setContent("");
                break;
        }
        search_me.setOnClickListener(this);
        search_me.setCanNav(true);
        set_font_size.setOnClickListener(this);
        set_font_size.setCanNav(true);
        // The font size row shows the name of the size type saved now, not a pending choice.
        set_font_size.setContent(FontSizeUtils.getTextTypeName());
        msg_audio.setChecked(ChatTipsTools.isIsAudio());
        msg_vibrate.setChecked(ChatTipsTools.isIsVibrate());


        setting_title_bar.setLeftIcon(R.mipmap.ac_ic_back_black);
        setting_title_bar.setBackgroundResource(R.color.white);
    }

    /**
     * 显示 允许搜索到我的途径 对话框
     */
    private void showSearchMeDialog() {

        /**
         * 0: 全部
         * 1: 手机
         * 2: ID
         */
        String[] s = {"全部", "手机", "ID"};
        // The item order matches the search codes, so the tapped index is both the label position
        // and the code sent to the server.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建对话框
        builder.setTitle("允许搜索到我的途径");
        builder.setItems(s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s1 = s[which];
                // The label changes at once, before the server answers, while the stored key only
                // changes in toSearch's response on success; after a failed call the label and
                // UserInfo differ until the screen is built again.
                search_me.setContent(s1);
                toSearch(which);
            }
        });
        builder.create().show();
    }

    /**
     * 修改搜索渠道
     */
    private void toSearch(int which) {
        // The request body is JSON holding the current username and the chosen index as a number
        // under "searchKey".
        Map<String, Object> map = new HashMap<>();
        map.put("username", UserInfo.getInstance().getUsername());
        map.put("searchKey", which);
        JSONObject json = new JSONObject(map);
        String token = UserInfo.getInstance().getToken();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        // Posted to ApiConstant.getApi() + "im/changesousuo", with the stored token as the raw
        // Authorization header value.
        Request request = new Request.Builder()
                .url(ApiConstant.getApi() + "im/changesousuo")
                .post(body)
                .addHeader("Authorization", token)
                .build();

        // A new client is made for each call; enqueue runs the request and both callbacks on
        // OkHttp's background threads, not on the UI thread.
        OkHttpClient okHttpClient = new OkHttpClient();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the label already set by the dialog stays as
                // the user chose it.
                Log.e(TAG, "onFailure: " + (e != null ? e.getMessage() : ""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                Log.e(TAG, "onResponse: body = " + body);
                //json反序列化
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body);
                    // getString throws JSONException if "result" is missing, so such a response
                    // skips the code check and leaves the stored key as it was.
                    jsonObject.getString("result");
                    int code = jsonObject.getInt("code");
                    if (code == 0) {// 服务器接口，0是成功
                        // Stored back as the string "0", "1" or "2", the same form the switch in
                        // onCreate reads.
                        UserInfo.getInstance().setSearchKey(String.valueOf(which));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both font size rows share one case and open the same screen.
        switch (v.getId()) {
            case R.id.search_me:// 如何搜索到我
                showSearchMeDialog();
                break;
            case R.id.set_font_size:
            case R.id.cml_set_font_size:// 设置字体大小
                Intent intent = new Intent(this, SetFontSizeActivity.class);
                startActivity(intent);
                break;
            case R.id.cml_privacy:// 隐私图标
                Intent intent1 = new Intent(this, SettingPrivacyActivity.class);
                startActivity(intent1);
                break;
            case R.id.cml_close_account:// 账号注销图标
                cancellation();
                break;
            case R.id.cml_version_update:// 版本更新
                checkVersion();
                break;
            case R.id.tv_out:// 退出登录
                logout();
                break;
        }
    }

    /**
     * 账号注销
     */
    private void cancellation() {
        // The dialog collects the text the user types and passes it to cancellationRequest as
        // content; cancel or a tap outside closes it without any request.
        new CancellationDialog(this).builder()
                .setTitle("您正在注销该账号，注销后不可恢复")
                .setAccount("账号：" + UserInfo.getInstance().getUsername())
                .setCancelable(true)
                .setCancelOutside(true)
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure), new CancellationDialog.OnSureClickListener() {
                    @Override
                    public void onClick(View view, String content) {
                        // 调用注销接口
                        cancellationRequest(content);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * 注销请求
     */
    private void cancellationRequest(String content) {
        // The typed text is sent as "password" and the username as "id", under the tag
        // "cancellation_request".
        ParamsArrayList arrayList = new ParamsArrayList();
        arrayList.addString("password", content);
        arrayList.addString("id", UserInfo.getInstance().getUsername());
        NetCenter.getInstance().cancellationRequest("cancellation_request", "SettingActivity", arrayList, new IRequestUICallBack() {
            @Override
            public void onUIThreadSuccess(String tag, Object o, HashMap responseHeaders) {
                // 注销成功后退出登录
                Thread thread = new Thread(() -> TUIKit.logout(new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.toastLongMessage("logout fail: " + i + "=" + s);
                    }

                    @Override
                    public void onSuccess() {
                    }
                }));
                thread.setName("Logout-Thread");
                thread.start();
                // The token is cleared and auto-login turned off right away, whatever the IM
                // logout result turns out to be.
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setAutoLogin(false);

                Bundle bundle = new Bundle();
                bundle.putBoolean("logout", true);
                // The login screen gets "logout" = true in its bundle; this screen then finishes
                // and MainActivityEvent("out") is posted for its subscribers.
                TUIKit.startActivity("LoginActivity", bundle);
                finish();

                EventBus.getDefault().post(new MainActivityEvent("out"));
            }

            @Override
            public void onUIThreadFail(String tag, String code, String message, HashMap responseHeaders) {
                // On failure the server's message is shown as a short toast, and no sign-out step
                // runs.
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The same sign-out steps as after a successful deletion, but only after the user confirms
        // in this dialog.
        new TUIKitDialog(this)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(getString(R.string.logout_tip))
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 注销记忆token
                        Thread thread = new Thread(() -> TUIKit.logout(new V2TIMCallback() {
                            @Override
                            public void onError(int i, String s) {
                                ToastUtil.toastLongMessage("logout fail: " + i + "=" + s);
                            }

                            @Override
                            public void onSuccess() {
                            }
                        }));
                        thread.setName("Logout-Thread");
                        thread.start();
                        UserInfo.getInstance().setToken("");
                        UserInfo.getInstance().setAutoLogin(false);

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("logout", true);
                        TUIKit.startActivity("LoginActivity", bundle);
                        finish();

                        EventBus.getDefault().post(new MainActivityEvent("out"));
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * 检查app是否需要升级
     */
    private void checkVersion() {
        NetCenter.getInstance().checkVersion("check_version", "", null, new IRequestUICallBack() {
            @Override
            public void onUIThreadSuccess(String tag, Object o, HashMap responseHeaders) {
                try {
                    // The result is cast to CheckVersionModel; any exception here, such as a bad
                    // cast, a null model or a version that won't parse, is caught and only
                    // printed, so the user sees nothing.
                    CheckVersionModel checkVersionModel = (CheckVersionModel) o;
                    LogUtil.e("ac-->版本更新：" + tag + "--" + checkVersionModel + "--" + responseHeaders + "--" + AppUtil.getCurrentVersionCode(SettingActivity.this));
                    // The server version is parsed as a long and compared with the installed
                    // version code; e.g. "105" against 104 shows the update dialog, while "104"
                    // against 104 shows the up-to-date toast.
                    if (Long.parseLong(checkVersionModel.version) > AppUtil.getCurrentVersionCode(SettingActivity.this)) {
                        // The release notes go in a padded TextView that becomes the dialog body.
                        TextView textView = new TextView(SettingActivity.this);
                        textView.setText(checkVersionModel.content);
                        textView.setPadding(80, 0, 40, 0);
                        // Every cancel and dismiss flag is false, and the only button is the
                        // update one.
                        new TUIKitDialog(SettingActivity.this)
                                .builder()
                                .setCancelable(false)
                                .setCancelOutside(false)
                                .setDismissAble(false)
                                .setTitle(checkVersionModel.title)
                                .setAlert(textView)
                                .setDialogWidth(0.75f)
                                .setPositiveButton("立即更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The update button opens the server's URL with
                                        // ACTION_VIEW and leaves the download to whatever app
                                        // handles that link.
                                        Uri uri = Uri.parse(checkVersionModel.url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    } else {
                        ToastUtil.toastShortMessage("已经是最新版本");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUIThreadFail(String tag, String code, String message, HashMap responseHeaders) {
            }
        });
    }
}
