/*
 * Redeems one coin-shop item for an account the user types in. onInit reads the item from its
 * extra and closes the screen at once if the item is absent. The OK button checks the account,
 * then opens a pay dialog with the price, name, account and item id. The dialog's confirm passes
 * the entered code to buy, which posts the order. On success the dialog closes, the record screen
 * opens on the returned record, and this screen finishes.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.widget.ShopCoinPayDialog;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.ShopCoinBeen;
import com.tencent.qcloud.tuicore.been.ShopCoinBillBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Checkout of one coin-shop item ("goods" extra): the user enters the account it goes to, confirms
 * with an SMS code in ShopCoinPayDialog, the coins are spent on the server, and the new purchase
 * record opens in ShopCoinRecordDetailActivity.
 */
public class ShopCoinAccountActivity extends BaseAcActivity {
    private ShopCoinBeen shopCoinBeen;
    private EditText etAccount;
    /**
     * Kept so that buy's success callback can dismiss it. Each confirm replaces it with a new
     * dialog.
     */
    private ShopCoinPayDialog payDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_coin_account);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        shopCoinBeen = (ShopCoinBeen) getIntent().getSerializableExtra("goods");
        // Without the item nothing on the screen can be filled in, so the screen closes before any
        // view is touched.
        if (shopCoinBeen == null) {
            ToastUtil.toastShortMessage("数据异常");
            finish();
            return;
        }
        etAccount = findViewById(R.id.et_account);
        ((TextView) findViewById(R.id.tv_title)).setText(shopCoinBeen.getName());
        ((TextView) findViewById(R.id.tv_coin)).setText(BokeUtil.valueAfterLabel(shopCoinBeen.getMoney()) + "金币");
        GlideUtil.showCirAngleImage(BokeUtil.getImgUrl(shopCoinBeen.getImage()), (ImageView) findViewById(R.id.iv_img));
        findViewById(R.id.btn_ok).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        String account = etAccount.getText().toString().trim();
        // Blank or space-only input stops here, before the dialog opens.
        if (StringUtils.isEmptyOrNull(account)) {
            ToastUtil.toastShortMessage("请输入充值账号");
            return;
        }
        payDialog = new ShopCoinPayDialog(this, BokeUtil.valueAfterLabel(shopCoinBeen.getMoney()), shopCoinBeen.getName(), account, shopCoinBeen.getId());
        payDialog.setListener(new ShopCoinPayDialog.OnPayClickListener() {
            @Override
            public void onCancel(View v) {
            }

            @Override
            public void onOk(View v, String code) {
                // An empty code keeps the dialog open with a toast and sends nothing.
                if (StringUtils.isEmptyOrNull(code)) {
                    ToastUtil.toastShortMessage("请输入验证码");
                    return;
                }
                buy(account, code);
            }
        });
        payDialog.show();
    }

    /** Spends the coins: the server checks the code, the stock and the balance, and answers the new record. */
    private void buy(String account, String code) {
        // The progress indicator is closed in onFinish, which runs whether the request succeeds or
        // fails.
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "shop/shopGoodsBuyLog/add";
        Map<String, String> map = new HashMap<>();
        // The buyer is the logged-in user. The typed account is where the item is delivered.
        map.put("userName", UserInfo.getInstance().getUsername());
        map.put("goodsId", shopCoinBeen.getId());
        map.put("account", account);
        map.put("captcha", code);
        OkUtil.postRequest(url, "兑换", map, new JsonCallback<ResponseBean<ShopCoinBillBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<ShopCoinBillBeen>> response) {
                ShopCoinBillBeen bill = response.body().getData();
                // The dialog is dismissed only on success. After a failure it stays open, so the
                // user can correct the code and try again.
                payDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bill", bill);
                // Tells the detail screen it was opened straight after a purchase.
                bundle.putString("from", ShopCoinRecordDetailActivity.FROM_SHOP_COIN_ACCOUNT_ACTIVITY);
                startActivity(ShopCoinRecordDetailActivity.class, bundle);
                // Finishing removes the checkout from the back stack, so pressing back on the
                // record does not return here.
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressUtil.closeProgress();
            }
        });
    }
}
