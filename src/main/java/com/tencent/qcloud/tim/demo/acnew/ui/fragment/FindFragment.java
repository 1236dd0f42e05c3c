/*
 * Drives a discovery tab made of a top banner, three menu icons and a paged list with
 * pull-to-refresh and load-more. The banner and the list both come from the same
 * "common/find/list" endpoint, with topic "1" for the banner and "2" for the list. onInit wires
 * the views, then refresh() fires both requests. List responses replace or extend dataList and
 * then request a native ad, which is spliced into dataList where the item type changes. Taps on
 * banner and list items dispatch on each item's type and param to web pages, albums shown through
 * XmlyManage, or activities resolved by name.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokeim.xmly.XmlyManage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareCenterActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin.ShopCoinListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.FindAdapter;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.ad.AdQqManage;
import com.tencent.qcloud.tuicore.ad.util.DownloadConfirmHelper;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.FindBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ColorUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToOtherUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.util.other.FindComparator;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.web.util.ACWeb;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends BaseAcFragment {
    @BindView(R.id.iv_menu1)
    ImageView ivMenu1;
    @BindView(R.id.iv_menu2)
    ImageView ivMenu2;
    @BindView(R.id.iv_menu3)
    ImageView ivMenu3;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    private FindComparator findComparator;
    private FindAdapter adapter;

    /**
     * 1-based page index of the last list request; queryData raises it before a load-more and
     * lowers it again if that request fails.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Backing list for the list adapter: a refresh replaces it, a load-more appends to it, and
     * list ads are inserted into it as extra entries.
     */
    private List<FindBeen> dataList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_find;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("ac-->find-->onHiddenChanged:" + hidden);
        if (!hidden) {
            setStateBgColor(R.color.white, true);
        }
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        initView();
        initSpring();
        initRecyclerView();
        initBanner();
        refresh();
    }

    /**
     * Both requests end the SpringView refresh animation in their onFinish, so a pull-to-refresh
     * stops spinning after either one finishes.
     */
    private void refresh() {
        getBanner();
        queryData(false, false);
    }

    @OnClick({R.id.iv_menu1, R.id.iv_menu2, R.id.iv_menu3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu1:
            {//喜马拉雅
                XmlyManage.showHome(getContext());
                MobclickAgent.onEvent(getContext(), "xmly_find_icon");

                break;
            }
            case R.id.iv_menu2: {
                //福利中心
                Bundle bundle = new Bundle();
                bundle.putString("from", "FindFragment");
                startActivity(WelfareCenterActivity.class, bundle);

                break;
            }
            case R.id.iv_menu3:
            {//优惠券
                Bundle bundle = new Bundle();
                bundle.putString("from", "FindFragment");
                startActivity(ShopCoinListActivity.class, bundle);
                break;

            }
        }
    }

    private void initView() {
        findComparator = new FindComparator();
        // An empty listener is registered, so tapping back on the bar runs no code in this
        // fragment.
        appBackBar.setOnBackClickListener(new AppBackBar.OnBarClickListener() {
            @Override
            public void onClick() {
            }
        });

    }

    /**
     * Current banner items; getBanner replaces the whole list on success, and getAd(int, FindBeen)
     * can remove single items from it.
     */
    List<FindBeen> bannerEntities = new ArrayList<>();
    /**
     * Native ad views keyed by FindBeen id, filled by getAd(int, FindBeen) when a banner ad loads.
     */
    Map<String, NativeExpressADView> adMap = new HashMap<>();
    /**
     * The adapter starts on an empty list; real items arrive later when getBanner calls
     * banner.setDatas.
     */
    private void initBanner() {
        bannerEntities = new ArrayList<>();

        banner.setAdapter(new BannerImageAdapter<FindBeen>(bannerEntities) {
            @Override
            public void onBindView(BannerImageHolder holder, FindBeen data, int position, int size) {
                LogUtil.e("ac-->banner-->加载图片：" + data);
                GlideUtil.showCirAngleImage(data.getImage(), holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getContext()));
        banner.setOnBannerListener(new OnBannerListener<FindBeen>() {
            // Chooses the action from the item's type string; a null or empty type, "0", and any
            // type outside "0" to "4" do nothing.
            @Override
            public void OnBannerClick(FindBeen data, int position) {
                LogUtil.e("ac-->banner-->:" + data.getType() + "--" + data.getParam());
                if (!StringUtils.isEmptyOrNull(data.getType())) {
                    switch (data.getType()) {
                        case "0":break;
                        // In-app web page whose status bar and title bar both use the theme color.
                        case "1":
                            if (!StringUtils.isEmptyOrNull(data.getParam())) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("status_bg_color", R.color.theme_color);
                                bundle.putString("title_bg", ColorUtil.toHexColor(getContext(), R.color.theme_color));
                                ACWeb.showWeb(getActivity(), data.getParam(), bundle);
                            }
                            break;
                        // Type "2" hands the URL to ToOtherUtil.openWeb instead of the in-app web
                        // view.
                        case "2":
                            if (!StringUtils.isEmptyOrNull(data.getParam()))
                            ToOtherUtil.openWeb(getContext(), data.getParam());
                            break;
                        case "3":
                            // Only an all-numeric param counts as an album id; for example "12345"
                            // opens that album and logs xmly_banner with its number, title and
                            // topic, while a non-numeric param does nothing.
                            if (data.getParam()!=null && StringUtils.isNumeric(data.getParam())) {
                                XmlyManage.showAlbum(getContext(), data.getParam());
                                Map<String, String> params = new HashMap<>();
                                params.put("number", data.getParam());
                                params.put("title", data.getTitle());
                                params.put("topic", data.getTopic());
                                MobclickAgent.onEvent(getContext(), "xmly_banner", params);
                            }
                            break;

                        case "4":
                            // Type "4" treats param as an encoded target: StringUtils splits it
                            // into an activity name and a bundle, which TUICore then starts.
                            if (StringUtils.isEmptyOrNull(data.getParam())) {
                                return;
                            }
                            String aClass = StringUtils.getBokeActivityName(data.getParam());
                            Bundle bundleBokeParams = StringUtils.getBundleBokeParams(data.getParam());
                            LogUtil.e("ac-->banner-->activityName:" + aClass);
                            TUICore.startActivity(aClass, bundleBokeParams);
                            break;
                    }
                }

            }
        });
        banner.addBannerLifecycleObserver(this);//添加生命周期观察者

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new FindAdapter(R.layout.item_listen_book, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped item is read from dataList by adapter position, so dataList must stay
                // in step with what the adapter shows. Only items with a numeric param open an
                // album and log xmly_find_list.
                FindBeen findBeen = dataList.get(position);
                if (findBeen.getParam()!=null && StringUtils.isNumeric(findBeen.getParam())) {
                    XmlyManage.showAlbum(getContext(), dataList.get(position).getParam());
                    Map<String, String> params = new HashMap<>();
                    params.put("number", dataList.get(position).getParam());
                    params.put("title", dataList.get(position).getTitle());
                    params.put("topic", dataList.get(position).getTopic());
                    MobclickAgent.onEvent(getContext(), "xmly_find_list", params);
                }
            }
        });
    }

    /**
     * Pull-down calls refresh() and pull-up calls queryData(false, true). The footer starts
     * disabled and only becomes usable once a refresh runs queryData, which enables it.
     */
    private void initSpring() {
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadmore() {
                queryData(false, true);
            }
        });
        mSpring.setEnableFooter(false);
    }

    /**
     * Fetches banner items for topic "1" without paging parameters. Any exception while reading
     * the body, such as missing data, is caught and printed, so the banner keeps its previous
     * items.
     */
    public void getBanner() {
        String url = ApiConstant.getApi() + "common/find/list";
        Map<String, String> params = new HashMap<>();
        params.put("userName", UserInfo.getInstance().getUsername());
        params.put("topic", "1");
        params.put("isShow", "true");

        OkUtil.<ResponseBean<CustomListBeen<FindBeen>>>getRequets(url, "列表", params, new JsonCallback<ResponseBean<CustomListBeen<FindBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<FindBeen>>> response) {
                try {
                    List<FindBeen> list = response.body().getData().getRecords();
                    bannerEntities = list;
                    banner.setDatas(bannerEntities);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<FindBeen>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads one native ad for a banner item. On error that item is removed from the banner; on
     * load the first ad view is stored in adMap under the item's id and the banner adapter
     * redraws.
     */
    private synchronized void  getAd(int position,FindBeen findBeen){
        // Falls back to the default banner placement when the item carries no numeric one
        String posId;
        if (StringUtils.isEmptyOrNull(findBeen.getParam()) || !StringUtils.isNumeric(findBeen.getParam())) {
            posId = "GDT_BANNER_POS_ID";
        } else {
            posId = findBeen.getParam();
        }
        new AdQqManage(getContext(), new AdQqManage.OnListener(){

            @Override
            public void onStart() {
                LogUtil.e("ac-->广告find--ad--onStart");
            }

            @Override
            public void onReward() {
                LogUtil.e("ac-->广告find--ad--onReward");
            }

            @Override
            public void onClick() {
                LogUtil.e("ac-->广告find--ad--onClick");
            }

            @Override
            public void onError(AdError adError) {
                LogUtil.e("ac-->广告find--ad--onError");

                bannerEntities.remove(findBeen);
                banner.setDatas(bannerEntities);
            }

            @Override
            public void onClose() {
                LogUtil.e("ac-->广告find--ad--onClose");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtil.e("ac-->广告find--ad--onADLoaded");

                NativeExpressADView adView = list.get(0);
                if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    adView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
                adView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                    @Override
                    public void onComplainSuccess() {
                        LogUtil.e("ac-->广告-->onComplainSuccess");
                    }
                });
                adMap.put(findBeen.getId(), adView);

                banner.getAdapter().notifyDataSetChanged();

            }
        })
                .loadInfoAd(null,posId);

    }

    /**
     * isProgress shows a dialog that onFinish closes. isMore picks paging: after a refresh pageNo
     * is 1, and two load-mores take it to 3. If a third load-more fails, pageNo goes from 4 back
     * to 3, so the next attempt asks for page 4 again.
     */
    public void queryData(boolean isProgress, boolean isMore) {
        if (isProgress) {
            ProgressUtil.showProgress(getContext());
        }
        if (isMore) {
            pageNo += 1;
        } else {
            pageNo = 1;
            // A refresh re-enables the footer, which an earlier empty load-more may have turned
            // off.
            mSpring.setEnableFooter(true);
        }
        String url = ApiConstant.getApi() + "common/find/list";
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("userName", UserInfo.getInstance().getUsername());
        params.put("topic", "2");
        params.put("isShow", "true");

        OkUtil.<ResponseBean<CustomListBeen<FindBeen>>>getRequets(url, "列表", params, new JsonCallback<ResponseBean<CustomListBeen<FindBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<FindBeen>>> response) {
                try {
                    List<FindBeen> list = response.body().getData().getRecords();
                    if (isMore) {
                        if (list!=null && list.size()!=0) {
                            dataList.addAll(list);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();

                            // A list ad is requested only when the new page has more than 6 items;
                            // a page of 20 gets one, a page of 4 does not.
                            if (list.size()>6) {
                                getAd(true);
                            }

                        } else {
                            // An empty or null page ends paging: the footer is disabled until the
                            // next refresh, and a toast is shown.
                            mSpring.setEnableFooter(false);
                            ToastUtil.toastShortMessage("没有更多了~");
                        }
                    } else {
                        // On refresh a null record list becomes an empty list, and a list ad is
                        // always requested.
                        dataList = list != null ? list : new ArrayList<>();

                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();

                        getAd(false);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<FindBeen>>> response) {
                super.onError(response);
                // Undoes the increment made before this load-more, so the failed page is not
                // skipped.
                if (isMore) {
                    pageNo -= 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requests one native ad from a fixed placement. When it loads, the first view is wrapped in a
     * new FindBeen with type "5" and inserted into dataList, and the adapter is notified of that
     * single insertion.
     */
    private synchronized void  getAd(boolean isMore){
        new AdQqManage(getContext(), new AdQqManage.OnListener(){

            @Override
            public void onStart() {
                LogUtil.e("ac-->广告find--ad--onStart");
            }

            @Override
            public void onReward() {
                LogUtil.e("ac-->广告find--ad--onReward");
            }

            @Override
            public void onClick() {
                LogUtil.e("ac-->广告find--ad--onClick");
            }

            @Override
            public void onError(AdError adError) {
                LogUtil.e("ac-->广告find--ad--onError");
            }

            @Override
            public void onClose() {
                LogUtil.e("ac-->广告find--ad--onClose");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtil.e("ac-->广告find--ad--onADLoaded");
                // Default insert index is the adapter's item count; it is kept, so the ad goes at
                // the end, when no type change is found.
                int finalNum = adapter.getItemCount();
                String type = null;
                NativeExpressADView adView = list.get(0);
                if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    adView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
                adView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                    @Override
                    public void onComplainSuccess() {
                        LogUtil.e("ac-->广告-->onComplainSuccess");

                    }
                });
                // Insert the ad where the item type first changes (from the end when loading more)
                if (isMore) {
                    for (int i = dataList.size()-1; i > 0; i--) {
                        if (i == dataList.size() - 1) {
                            type = dataList.get(i).getType();
                        }else {
                            if (!TextUtils.equals(type, dataList.get(i).getType())) {
                                finalNum = i + 1;
                                break;
                            }
                        }
                    }
                    // Records the index each list ad was inserted at, keyed by its view.
                    mAdViewPositionMap.put(adView,finalNum);
                    FindBeen findBeen = new FindBeen();
                    findBeen.setOther(adView);
                    findBeen.setType("5");
                    dataList.add(finalNum, findBeen);
                    adapter.notifyItemInserted(finalNum);

                }else{
                    // Refresh walks forward and inserts at the first index whose type differs from
                    // item 0. For types [A,A,B], that is index 2; for [A,A,A] the default count is
                    // kept.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i == 0) {
                            type = dataList.get(i).getType();
                        }else {
                            if (!TextUtils.equals(type, dataList.get(i).getType())) {
                                finalNum = i ;
                                break;
                            }
                        }
                    }
                    mAdViewPositionMap.put(adView,finalNum);
                    FindBeen findBeen = new FindBeen();
                    findBeen.setOther(adView);
                    findBeen.setType("5");
                    dataList.add(finalNum, findBeen);
                    adapter.notifyItemInserted(finalNum);
                }

            }
        })
                .loadInfoAd(null,"GDT_INFO_POS_ID");

    }

/**
 * Insert index per list ad view, written by getAd(boolean).
 */
private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing for the tab; onPause ends it under the same page name, so
        // the two names must match.
        MobclickAgent.onPageStart("主页-TAB发现");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页-TAB发现");
    }

}
