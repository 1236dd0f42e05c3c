/*
 * Shows a centered dialog that asks the user to confirm spending a coin amount on a named item,
 * with an SMS verification code. The constructor stores the inputs and builds the views at once,
 * and one shared click handler serves all three buttons. The verify-code button posts the stored
 * user's phone number to the SMS endpoint. The OK button passes the typed code to an
 * OnPayClickListener, which decides what happens next, including whether the dialog closes.
 */
package com.tencent.qcloud.tim.demo.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.VerifyCodeButton;

import java.util.HashMap;
import java.util.Map;

public class ShopCoinPayDialog extends Dialog {
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_phone;
    private EditText et_code;
    private VerifyCodeButton btn_verify_code;
    private CommonButton btn_cancel;
    private CommonButton btn_ok;
    private String coin;
    private String goodsName;
    private String account;
    private String id;

    /**
     * The fields are assigned before init() runs, because init() puts coin and goodsName into the
     * title texts; swapping the order would show null in both titles.
     */
    public ShopCoinPayDialog(Context context, String coin, String goodsName, String account, String id) {
        super(context);
        this.coin = coin;
        this.goodsName = goodsName;
        this.account = account;
        this.id = id;
        init();
    }

    private void init() {
        setContentView(View.inflate(getContext(), R.layout.dialog_shop_coin_pay, null));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Matching the parent width while wrapping the height makes the dialog span the screen
        // horizontally and only grow as tall as its layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_phone = findViewById(R.id.tv_phone);
        et_code = findViewById(R.id.et_code);
        btn_verify_code = findViewById(R.id.btn_verify_code);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_ok = findViewById(R.id.btn_ok);
        // coin is joined into HTML markup, so only the amount and the word after it take the font
        // color, not the whole title.
        tv_title1.setText(Html.fromHtml("确认使用<font color='#F62727'>" + coin + "金币</font>"));
        tv_title2.setText("兑换" + goodsName);
        tv_phone.setText(StringUtils.hideMiddle(UserInfo.getInstance().getPhone()));
        btn_verify_code.setOnClickListener(onClickListener);
        btn_cancel.setOnClickListener(onClickListener);
        btn_ok.setOnClickListener(onClickListener);
    }

    /**
     * Declared as a field, so it is built before init() runs from the constructor and can be
     * attached to the buttons there.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    if (listener != null) {
                        listener.onCancel(v);
                    }
                    // Cancel always closes the dialog, even when no listener is set.
                    dismiss();
                    break;
                case R.id.btn_ok:
                    // OK never dismisses the dialog itself, and does nothing at all without a
                    // listener; the caller must check the code and close the dialog.
                    if (listener != null) {
                        String code = et_code.getText().toString();
                        listener.onOk(v, code);
                    }
                    break;
                case R.id.btn_verify_code:
                    // start() runs before the phone check in getCode(), so it is called even when
                    // no request is sent.
                    btn_verify_code.start();
                    getCode();
                    break;
            }
        }
    };

    private void getCode() {
        String phone = UserInfo.getInstance().getPhone();
        // An empty or null phone only shows a toast and returns, so no progress indicator is
        // opened that would need closing.
        if (StringUtils.isEmptyOrNull(phone)) {
            ToastUtil.toastShortMessage("电话号码不能为空");
            return;
        }
        ProgressUtil.showProgress(getContext());
        String url = ApiConstant.getApi() + "sys/sms";
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("smsmode", "2");
        OkUtil.postRequest(url, "短信验证码", null, new Gson().toJson(map), new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                try {
                    // The toast appears on any successful HTTP callback; the ResponseBean body is
                    // not inspected.
                    ToastUtil.toastShortMessage("短信发送成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // The progress indicator opened before the request is closed here, on both success
                // and error paths.
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Read only when a button is clicked, so setListener can be called after construction but must
     * be called before the user taps OK for the code to be used.
     */
    private OnPayClickListener listener;

    public void setListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    public interface OnPayClickListener {
        void onCancel(View v);

        void onOk(View v, String code);
    }
}
