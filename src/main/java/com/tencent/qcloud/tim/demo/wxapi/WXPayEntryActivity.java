/*
 * Receives WeChat SDK callbacks in an activity and routes them by response type. Type 5 carries a
 * payment result: the error code passes through a one-item Observable onto the main thread, where
 * a toast is shown. On success a PayEvent("wx_success") is also posted on the default EventBus,
 * and the activity closes when the stream completes. Type 2 and every other type toast denial or
 * cancellation and close in every case. onNewIntent leaves closing to onResp.
 */
package com.tencent.qcloud.tim.demo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.CommonObserver;
import com.tencent.qcloud.tuicore.event.PayEvent;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:微信支付回调
 */

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("微信-->onCreate");
        // Uses the activity itself as context and the two-argument factory, unlike the sign-in
        // activity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.e("微信-->onNewIntent");
        super.onNewIntent(intent);
        setIntent(intent);
        // Dispatches the new intent directly, after setIntent has stored it for later getIntent
        // calls.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are only logged.
        LogUtil.e("微信-->onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e("微信-->onResp" + resp.getType());
        if (resp.getType() == 5) {
            // Observable.just emits the single error code and then completes, so onNext runs
            // before onComplete on the main thread and the toast is shown before finish.
            Observable.just(resp.errCode).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<Integer>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    finish();
                }

                @Override
                public void onNext(Integer errCode) {
                    LogUtil.i("微信-->onNext:" + errCode);
                    switch (errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            ToastUtil.toastShortMessage(R.string.wx_pay_success);
                            // Only a successful payment posts this event; cancellation and failure
                            // only toast.
                            EventBus.getDefault().post(new PayEvent("wx_success"));
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                            ToastUtil.toastShortMessage(R.string.wx_pay_cancel);
                            break;
                        default:
                            ToastUtil.toastShortMessage(R.string.wx_pay_fail);
                            break;
                    }
                }
            });
        } else if (resp.getType() == 2) {
            // Success, denial and cancellation each show a short toast; every branch closes the
            // activity.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝授权
                    ToastUtil.toastShortMessage("拒绝");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://取消授权
                    ToastUtil.toastShortMessage("取消");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK://成功
                    ToastUtil.toastShortMessage("成功");
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            // Any other type is treated as sign-in: on ERR_OK it is cast to SendAuth.Resp and its
            // code read before closing.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝授权
                    ToastUtil.toastShortMessage("拒绝");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://取消授权
                    ToastUtil.toastShortMessage("取消");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK://成功
                    String code = ((SendAuth.Resp) resp).code;
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        }

    }

}
