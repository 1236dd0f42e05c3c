/*
 * Checkout screen for buying a VIP level. It shows the level name and price from the intent extras
 * and lets the user pick WeChat (1) or Alipay (2). For Alipay, toOrder POSTs JSON with the user's
 * token and reads an order string from "result", and aliPay then pays it on the UI thread,
 * finishing on success. For WeChat, toOrderWeixin fetches a PayBean whose fields fill a PayReq,
 * and weixin sends it through the IWXAPI client created in onCreate. The WeChat outcome arrives
 * later as a PayEvent on EventBus, and "wx_success" closes the screen. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.king.tools.AliPay;
import com.tencent.qcloud.tuicore.been.PayBean;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.PayEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends AppCompatActivity {

    private static final String TAG = PayActivity.class.getSimpleName();
    /**
     * Null until a method row is tapped, then 1 for WeChat or 2 for Alipay. isPay checks that it
     * is non-null before PaymentOptions switches on it.
     */
    private Integer SelectPay;
    /**
     * The Alipay order string. It is written on the OkHttp callback thread and read in aliPay
     * after runOnUiThread.
     */
    private String msg;
    /**
     * The level ID from the extras, sent as levelId in both the WeChat and the Alipay order
     * requests.
     */
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // 在OnCreate里
        EventBus.getDefault().register(this);

        // getExtras() must be non-null, with keys vipName, level, vip and id. level is shown as a
        // price, so "98" displays as "98元".
        Bundle bundle = getIntent().getExtras();
        String vipName = bundle.getString("vipName");
        String vipLevel = bundle.getString("level");
        int vipId = bundle.getInt("vip");
        id = bundle.getString("id");

        TextView vipTv = findViewById(R.id.vip_tv);
        TextView levelTv = findViewById(R.id.level_tv);
        vipTv.setText(vipName);
        levelTv.setText(vipLevel + "元");

        TitleBarLayout loginTitle = findViewById(R.id.edit_title_bar);
        loginTitle.setTitle("创建订单", ITitleBarLayout.Position.MIDDLE);
        loginTitle.setOnLeftClickListener(v -> finish());
        loginTitle.getRightIcon().setVisibility(View.GONE);

        LinearLayout alipay = findViewById(R.id.alipay);
        LinearLayout wechat_pay = findViewById(R.id.wechat_pay);
        ImageView alipayIv = findViewById(R.id.alipay_iv);
        ImageView wechat_payIv = findViewById(R.id.wechat_pay_iv);
        Button payBtn = findViewById(R.id.pay_btn);


        // Each method row sets SelectPay and swaps the two indicator drawables, so only the chosen
        // method shows the red circle.
        wechat_pay.setOnClickListener(v -> {
            SelectPay = 1;
            wechat_payIv.setBackground(getResources().getDrawable(R.drawable.buy_red_yuan));
            alipayIv.setBackground(getResources().getDrawable(R.drawable.buy_yuan));

        });

        alipay.setOnClickListener(v -> {
            SelectPay = 2;
            alipayIv.setBackground(getResources().getDrawable(R.drawable.buy_red_yuan));
            wechat_payIv.setBackground(getResources().getDrawable(R.drawable.buy_yuan));
        });

        // Paying requires a selected method. Without one the user gets a toast and no request is
        // sent.
        payBtn.setOnClickListener(v -> {
            if (!isPay()) {
                ToastUtil.toastShortMessage("请选择你的支付方式");
                return;
            }
            PaymentOptions();
        });

        //微信支付
        api = WXAPIFactory.createWXAPI(this, null);
        // The IWXAPI client is created and registered once here and kept in the api field, which
        // weixin later uses to send the request.
        api.registerApp("YOUR_WX_APP_ID");


    }


    /**
     * 支付宝支付时，从后台拿到支付的订单数据 (msg)，成功后调起支付
     */
    private void toOrder(String id) {
        // The body is JSON of the form {"levelId":id,"userName":...}, and the stored token is sent
        // unchanged as the Authorization header.
        Map<String, Object> map = new HashMap<>();
        map.put("levelId", id);
        map.put("userName", UserInfo.getInstance().getUsername());
        JSONObject jsonObject = new JSONObject(map);
        String token = UserInfo.getInstance().getToken();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        String api = ApiConstant.getApi();
        String url = api + "im/zhifubao";
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Authorization", token)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged. The user sees no message and stays on this screen.
                String message = "";
                if (e != null) {
                    message = e.getMessage();
                }
                Log.e(TAG, "onFailure: " + message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e(TAG, "onResponse: body = " + string);
                try {
                    JSONObject jsonObject1 = new JSONObject(string);
                    // "result" is read before the code is checked, so a body without it throws a
                    // JSONException and aliPay never runs. Only code 0 starts payment.
                    msg = jsonObject1.getString("result");
                    int code = jsonObject1.getInt("code");
                    if (code == 0) {
                        // aliPay is started on the UI thread because this callback runs on an
                        // OkHttp background thread.
                        runOnUiThread(() -> aliPay());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private void PaymentOptions() {
        // Switching on the Integer unboxes it, which is why the button handler calls isPay first.
        // Any value other than 1 or 2 shows an error toast.
        switch (SelectPay) {
            case 1:
                toOrderWeixin();
                break;
            case 2:
                // The Alipay order string comes from the server first; toOrder then pays it.
                toOrder(id);
                break;
            default:
                ToastUtil.toastShortMessage("支付出错，请稍后再试");
                break;
        }
    }

    private void aliPay() {
        // AliPay receives the order string from toOrder. Success finishes the activity, while an
        // error is only logged and the user stays on this screen.
        AliPay aliPay = new AliPay(this, msg);
        aliPay.setOnPayCallback(new AliPay.OnPayCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(String code, String info) {
                LogUtil.e("ac-->支付：" + code + "--" + info);
            }
        });
        aliPay.pay();
    }

    private boolean isPay() {
        return SelectPay != null;
    }


    private void toOrderWeixin() {
        // The progress dialog shown here is closed in onFinish, which runs after either onSuccess
        // or onError.
        ProgressUtil.showProgress(this);
        String api = ApiConstant.getApi();
        String url = api + "pay/appPay/buyUserLevel";
        Map<String, String> params = new HashMap<>();
        params.put("userName", UserInfo.getInstance().getUsername());
        params.put("payType", "1");
        params.put("levelId", id);
        OkUtil.postRequest(url, "下订单（微信）", params, null, new JsonCallback<ResponseBean<PayBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ResponseBean<PayBean>> response) {
                try {
                    // A null PayBean makes weixin return without sending anything. Any exception
                    // while reading the body is caught and logged.
                    PayBean data = response.body().getData();
                    weixin(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<PayBean>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private IWXAPI api;

    /**
     * Copies the server's prepaid-order fields one to one into a PayReq and hands it to WeChat.
     * The payment result does not come back here; it arrives as a PayEvent.
     */
    private void weixin(PayBean data) {
        if (data == null) {
            return;
        }
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();

        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.packageValue = data.getPackageX();
        request.sign = data.getSign();
        api.sendReq(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so a destroyed activity no longer
        // receives PayEvents.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread. Only the "wx_success" code finishes the
     * activity, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        String code = event.getCode();
        switch (code) {
            case "wx_success":
                finish();
                break;
            default:
        }
    }


}
