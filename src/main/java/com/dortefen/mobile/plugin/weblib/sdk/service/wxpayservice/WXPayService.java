/*
 * Starts a WeChat payment from encrypted web data. It first registers the app ID and checks that
 * WeChat is installed and recent enough to pay. It then decrypts the payload with the config's AES
 * key and fills a PayReq from its fields. Finally it records the transfer URL and sends the
 * request to WeChat.
 */
package com.dortefen.mobile.plugin.weblib.sdk.service.wxpayservice;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.util.encrypt.AesUtil;
import com.dortefen.mobile.plugin.weblib.sdk.service.WebService;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;

import org.json.JSONObject;


public class WXPayService implements WebService {

    /**
     * A new API instance is created and registered on every execute call, replacing the previous
     * one.
     */
    private IWXAPI wxApi;

    @Override
    public void execute(Context context, String data, DefaultConfig webConfig) {
        wxApi = WXAPIFactory.createWXAPI(context, com.dortefen.mobile.plugin.weblib.sdk.Global.MIS_WX_PAY_APPID, false);
        wxApi.registerApp(com.dortefen.mobile.plugin.weblib.sdk.Global.MIS_WX_PAY_APPID);
        // A failed check only shows a toast and returns without decrypting or sending anything.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_LONG).show();
        } else if (wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            Toast.makeText(context, "支付启动失败,微信版本过低,请升级微信客户端", Toast.LENGTH_LONG).show();
        } else {
            try {
                // Data arrives AES-encrypted, and the key comes from webConfig.getAes(). A wrong
                // key or malformed plaintext lands in the catch and no request is sent.
                String decryptData = AesUtil.aesDecrypt(data, webConfig.getAes());
                JSONObject jsonObject = new JSONObject(decryptData);
                PayReq request = new PayReq();
                request.appId = jsonObject.getString("appid");
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId = jsonObject.getString("prepayid");
                // This is a fixed package value and is not read from the payload.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = jsonObject.getString("noncestr");
                request.timeStamp = jsonObject.getString("timestamp");
                request.sign = jsonObject.getString("sign");
                // The transfer URL is stored in a static field before sendReq, so it is already
                // set when WeChat takes over.
                Global.PayResURL = jsonObject.getString("transferUrl");
                wxApi.sendReq(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
