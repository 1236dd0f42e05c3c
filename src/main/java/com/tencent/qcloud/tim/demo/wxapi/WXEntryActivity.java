/*
 * Receives the WeChat SDK's callbacks in an activity that shows nothing of its own, and handles
 * sign-in replies (type 1, cast to SendAuth.Resp) and share replies (type 2). A successful sign-in
 * whose state matches authState has its authorization code traded for an access token over HTTP.
 * Every other reply closes the activity at once. In the token case the HTTP callbacks close it
 * instead.
 */
package com.tencent.qcloud.tim.demo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录返回结果的Activity
 * 不能改路径
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Built in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI api;
    /** The state of the last sign-in request sent; a sign-in reply with another state is dropped. */
    public static String authState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#000000"));
        // Registers with the app ID on the application context; the third argument asks the SDK to
        // check the app signature.
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WX_APP_ID", true);
        // Hands the launching intent to the SDK, which reports the result back through onReq or
        // onResp on this object.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent on the next line rather than the one
        // that first created the activity.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
        // On this path the activity closes whatever onResp decided, even when a token request is
        // still running.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only type 1 replies reach the SendAuth.Resp casts below.
        if (resp.getType() == 1) {
            // Logs the raw error code and text before branching on the code.
            LogUtil.e("ac-->微信：" + resp.errCode + "--" + resp.errStr);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // 分享类型的回调
                    if (resp.getType() == 2) {
                        finish();
                    } else if (TextUtils.equals(((SendAuth.Resp) resp).state, authState)) {
                        String code = ((SendAuth.Resp) resp).code;
                        LogUtil.d("weixin-->code：" + code);
                        getAccessToken(code);
                        // Returning skips the finish at the end so the activity stays open while
                        // the token request runs; its callbacks close it.
                        return;
                    }
                    // A state mismatch falls out of the switch and closes the activity without a
                    // request.
                    break;
                default:
                    finish();
                    break;
            }
        } else if (resp.getType() == 2) {
            // Share replies only show success or failure; the activity still closes below.
            ToastUtil.toastShortMessage(resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功" : "分享失败");
        }
        // Reached on every path except the matched sign-in.
        finish();
    }

    /**
     * Builds a GET URL to the OAuth access_token endpoint from the app ID, app secret and the code
     * held in sms_code, and shows a progress dialog that onFinish closes.
     */
    private void getAccessToken(String sms_code) {
        ProgressUtil.showProgress(this);
        StringBuffer sb = new StringBuffer();
        sb.append("https://api.weixin.qq.com/sns/oauth2/access_token");
        sb.append("?appid=");
        sb.append("YOUR_WX_APP_ID");
        sb.append("&secret=");
        sb.append("YOUR_WX_APP_SECRET");
        sb.append("&code=");
        sb.append(sms_code);
        sb.append("&grant_type=authorization_code");

        // The log is cut before "&secret=", so it keeps only the endpoint and the appid parameter.
        LogUtil.d("urlurl" + sb.substring(0, sb.indexOf("&secret=")));
        OkUtil.getRequets(sb.toString(), "微信token", null, new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                LogUtil.d("fan12onResponse");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String token = jsonObject.optString("access_token");//调用凭证
                    String openid = jsonObject.optString("openid");
                    String errcode = null;
                    // optString yields an empty string for a missing key, but errmsg is read only
                    // when present, so errcode stays null on a normal reply.
                    if (jsonObject.has("errmsg")) {
                        errcode = jsonObject.getString("errmsg");
                    }
                    LogUtil.d("fan12jsonObject: " + openid);
                    // A non-empty errmsg is shown as a toast before closing; otherwise the
                    // activity just closes.
                    if (!StringUtils.isEmpty(errcode)) {
                        ToastUtil.toastShortMessage(errcode);
                        finish();
                        return;
                    }
                    finish();
                } catch (JSONException e) {
                    // A body that is not valid JSON also closes the activity, with no message to
                    // the user.
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or server failures close the activity silently.
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Any exception from closing the dialog is caught and printed, so onFinish itself
                // never throws.
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
