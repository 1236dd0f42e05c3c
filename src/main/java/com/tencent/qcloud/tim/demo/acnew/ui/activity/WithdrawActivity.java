/*
 * Runs a withdrawal screen with a flipper of recent wallet change records, a three-column grid of
 * selectable amounts, a hint text, and buttons that open the record screen or start WeChat
 * authorization. onInit wires the flipper and grid adapters first. It then fills the grid and hint
 * from the cached app config, or asks BokeUtil to fetch the config and waits for an AppConfigEvent
 * with code "data". The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * so a config that arrives later still reaches initAppConfig on the main thread. Flipper records
 * come from a paged list request whose page counter lives in pageNo.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.FlipperAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.MoneyAdapter;
import com.tencent.qcloud.tim.demo.wxapi.WXEntryActivity;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.been.BillBeen;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.MoneyBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.AppConfigEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.MyAdapterViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseAcActivity {

    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.avf)
    MyAdapterViewFlipper avf;
    @BindView(R.id.btn_record)
    CommonButton btnRecord;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_witdraw_hint)
    TextView tvWitdrawHint;
    @BindView(R.id.btn_witdraw)
    CommonButton btnWitdraw;
    //微信sdk
    private IWXAPI api;


    //自定义适配器
    private FlipperAdapter flipperAdapter;
    /**
     * Page index sent with the record request; queryMarqueeData resets it to 1 for a fresh load
     * and increments it before each load-more, so the first load-more asks for page 2.
     */
    private int pageNo = 1;
    private int pageSize = 16;
    /**
     * Backing list for the flipper; a fresh load replaces this reference with the response list
     * rather than clearing it, so it holds whatever the response carried, including null.
     */
    private List<BillBeen> noticeList = new ArrayList<>();

    private MoneyAdapter adapter;
    /**
     * Starts empty, so the grid shows its empty view until initAppConfig parses the configured
     * amounts.
     */
    private List<MoneyBeen> moneyList = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_witdraw);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);
        //初始化跑马灯
        initFlipper();

        initRecyclerView();

        //获取收益金额配置数据
        AppConfigBeen configBeen = AppConfigData.getConfig();
        // With no cached config the fetched result is not returned here; it arrives through
        // onEvent, which calls initAppConfig.
        if (configBeen == null) {
            BokeUtil.getAppConfig(true);
        } else {
            initAppConfig(configBeen);
        }

        //微信登陆
        api = WXAPIFactory.createWXAPI(this, null);
        //将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        // First load of flipper records: page 1, no progress dialog.
        queryMarqueeData(false);
    }

    private void initAppConfig(AppConfigBeen configBeen) {
        LogUtil.e("ac-->initAppConfig-->configBeen:" + configBeen);
        // Also reached from onEvent, where the event may carry no config.
        if (configBeen == null) {
            return;
        }
        // The config value is a JSON array that Gson parses into MoneyBeen items; a null or empty
        // string leaves the grid as it was.
        String CAN_GET_MONEY_AMOUNT = configBeen.getCAN_GET_MONEY_AMOUNT();
        if (!StringUtils.isEmptyOrNull(CAN_GET_MONEY_AMOUNT)) {
            moneyList = new Gson().fromJson(CAN_GET_MONEY_AMOUNT, new TypeToken<List<MoneyBeen>>() {
            }.getType());
            // The parsed list is handed to the adapter, so moneyList and the adapter's data point
            // at the same list.
            adapter.setNewInstance(moneyList);
            adapter.notifyDataSetChanged();
        }

        String GET_MONEY_NOTICE = configBeen.getGET_MONEY_NOTICE();
        // The hint is replaced only when the config supplies text, otherwise the layout's own text
        // stays.
        if (!StringUtils.isEmptyOrNull(GET_MONEY_NOTICE)) {
            tvWitdrawHint.setText(GET_MONEY_NOTICE);
        }
    }

    private void initFlipper() {
        flipperAdapter = new FlipperAdapter(noticeList, this);
        avf.setAdapter(flipperAdapter);
    }

    private void initRecyclerView() {
        // Three columns, so six configured amounts fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MoneyAdapter(R.layout.item_money, moneyList);
        recyclerView.setAdapter(adapter);
        // The empty view is set before getEmptyLayout is read, so the image lookup below finds the
        // part_empty layout.
        adapter.setEmptyView(R.layout.part_empty);
        ImageView ivEmptyImg = (ImageView) adapter.getEmptyLayout().findViewById(R.id.iv_empty_img);
        ivEmptyImg.setImageResource(R.mipmap.ic_empty_10);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener's adapter parameter hides the field, so the field is named through
                // WithdrawActivity.this; after setSelect stores the tapped position, the full
                // refresh redraws every cell against the new selection.
                WithdrawActivity.this.adapter.setSelect(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; onEvent only receives AppConfigEvent while
        // registered.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.btn_record, R.id.btn_witdraw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record:
                startActivity(RecordWalletActivity.class);
                break;
            case R.id.btn_witdraw:
                wexinBind();
                break;
        }
    }

    //********************** 网络请求相关 *********************

    /**
     * 查询字典列表
     *
     * @param isShowProgress
     */
    public void queryData(boolean isShowProgress) {
        // The dialog is shown only on request, while onFinish closes it after success or error
        // alike.
        if (isShowProgress) {
            ProgressUtil.showProgress(this);
        }
        String url = ApiConstant.getApi() + "sys/dict/queryDictItem";
        Map<String, String> map = new HashMap<>();
        // Asks for the dictionary items under code pay_money for the current user.
        map.put("code", "pay_money");
        map.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "字典", map, new JsonCallback<ResponseBean<CustomListBeen<BillBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
                super.onError(response);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Any exception from closing is caught and printed so onFinish still completes.
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 跑马灯数据
     */
    public void queryMarqueeData(boolean isLoadMore) {
        // For example, a fresh load followed by two load-mores sends pageNo 1, then 2, then 3.
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        String url = ApiConstant.getApi() + "asset/assetUserChangeLog/list";
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        // Filters to asset code 1 and change type 103, sorted by createTime, newest first.
        map.put("assetCode", "1");
        map.put("userName", UserInfo.getInstance().getUsername());
        map.put("changeType", "103");
        map.put("column", "createTime");
        map.put("order", "desc");
        OkUtil.getRequets(url, "获取钱包列表", map, new JsonCallback<ResponseBean<CustomListBeen<BillBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
                // An exception while reading the body, such as missing data, is caught and printed
                // and leaves the flipper unchanged.
                try {
                    List<BillBeen> records = response.body().getData().getRecords();
                    if (isLoadMore) {
                        // A load-more with no records leaves the list untouched, though pageNo has
                        // already advanced.
                        if (records != null && records.size() != 0) {
                            noticeList.addAll(records);
                            flipperAdapter.setData(noticeList);
                            flipperAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A fresh load swaps in the response list and then shows the flipper only
                        // when that list has at least one record.
                        noticeList = records;

                        flipperAdapter.setData(noticeList);
                        flipperAdapter.notifyDataSetChanged();

                        if (noticeList == null || noticeList.size() == 0) {
                            avf.setVisibility(View.GONE);
                        } else {
                            avf.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //******************** 微信绑定登陆 **************************

    /**
     * 微信登陆
     */
    private void wexinBind() {
        LogUtil.i("weixin-->wexinLogin");
        // Without the client installed only a toast appears and no request is sent.
        boolean b = api.isWXAppInstalled();
        if (!b) {
            ToastUtil.toastShortMessage("您的设备未安装微信客户端");
        } else {
            // send oauth request
            SendAuth.Req req = new SendAuth.Req();
            // Asks for user-info authorization. The state string is returned with the response,
            // where WXEntryActivity takes only a reply that carries this one. The result does not
            // come back through this method.
            req.scope = "snsapi_userinfo";
            // Each tap stores a new random state in the shared field, replacing any earlier one,
            // so only the reply to the latest request can match.
            WXEntryActivity.authState = UUID.randomUUID().toString();
            req.state = WXEntryActivity.authState;
            api.sendReq(req);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops config events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppConfigEvent appConfigEvent) {
        String code = appConfigEvent.getCode();
        // Only code "data" refreshes the amounts and hint; other codes are ignored.
        switch (code) {
            case "data":
                AppConfigBeen been = appConfigEvent.getBeen();
                initAppConfig(been);
                break;
        }
    }
}
