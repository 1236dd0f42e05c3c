/*
 * Hosts the video tab as a ViewPager under three text headers and picks its pages once, in
 * initViewpager. When base-function mode is on or video push is off, it shows a single type-1
 * short-video page, and the two leading headers open dialogs instead of pages. Otherwise it shows
 * type-0 short videos, a KsAdSDK content page and type-1 short videos, starting on the middle one.
 * Header taps, page swipes and EventBus VideoMainFragmentEvent codes all reach initTopMenu, which
 * styles the headers and records currentPosition for double-tap refresh. Registration with
 * EventBus in onInit is undone in onDestroy.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.widget.MsgView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.PublishVideoActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.common.SearchVideoActivity;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.adapter.CommonPageAdapter;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.event.VideoMainFragmentEvent;
import com.tencent.qcloud.tuicore.ui.dialog.CommonDialog;
import com.tencent.qcloud.tuicore.ui.dialog.WelcomeDialog;
import com.tencent.qcloud.tuicore.util.DoubleClickListener;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMainFragment extends BaseAcFragment {
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.iv_publish)
    ImageView ivPublish;

    @BindView(R.id.tv_tab0)
    TextView tvTab0;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;

    @BindView(R.id.mv_unread_tab0)
    MsgView mvUnreadTab0;
    @BindView(R.id.mv_unread_tab2)
    MsgView mvUnreadTab2;

    /**
     * Header titles come from a string array resource, and their count sets the pager's off-screen
     * limit.
     */
    private List<String> titles;
    /**
     * Pages handed to the adapter in header order: one entry in the single-page layout, three
     * otherwise.
     */
    private List<Fragment> fragments;
    private CommonPageAdapter pageAdapter;
    private VideoShortFragment videoShortFragment0;//全部短视频
    private VideoShortFragment videoShortFragment1;//热门短视频
    private KsContentPage mKsContentPage;//快手

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_main;
    }

    @Override
    protected void onInit() {
        // Registration lasts until onDestroy, so events also arrive while this fragment is hidden.
        EventBus.getDefault().register(this);
        setStateBgColor(R.color.black, false);
        // The listeners are attached after the pager is built, so a tap always finds the adapter
        // and the short-video fragments already created.
        initViewpager();
        tvTab0.setOnClickListener(doubleClickListener);
        tvTab1.setOnClickListener(doubleClickListener);
        tvTab2.setOnClickListener(doubleClickListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("ac-->home-->onHiddenChanged:" + hidden);
        // The black status bar is restored only when the fragment becomes visible.
        if (!hidden) {
            setStateBgColor(R.color.black, false);
        }
        // The state goes to both short-video pages when present; videoShortFragment0 stays null in
        // the single-page layout.
        if (videoShortFragment0 != null) {
            videoShortFragment0.setHidden(hidden);
        }
        if (videoShortFragment1 != null) {
            videoShortFragment1.setHidden(hidden);
        }
    }

    private DoubleClickListener doubleClickListener = new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
        @Override
        public void oneClick(View v) {
            // In the single-page layout tab0 and tab1 have no page behind them. Base-function mode
            // offers the welcome dialog, otherwise the push-disabled dialog is shown, and one of
            // the two always holds when isThirdVideoDisable is true.
            if (isThirdVideoDisable()) {
                switch (v.getId()) {
                    case R.id.tv_tab0:
                    case R.id.tv_tab1:
                        if (TUIConfig.isBaseFuncMode()) {
                            showWelcomeDialog();
                        } else if (!TUIConfig.isOpenVideoPush()) {
                            showOpenVideoPush();
                        }
                        break;
                    // Here tab2 stands for the only short-video page, which sits at index 0.
                    case R.id.tv_tab2:
                        viewpager.setCurrentItem(0);
                        break;
                }
            } else {
                // In the full layout the header index equals the page index; for example, tab1
                // selects the content page at 1.
                switch (v.getId()) {
                    case R.id.tv_tab0:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.tv_tab1:
                        viewpager.setCurrentItem(1);
                        break;
                    case R.id.tv_tab2:
                        viewpager.setCurrentItem(2);
                        break;
                }
            }
        }

        // Offers the user agreement and privacy policy in WebViewActivity; accepting restarts the
        // main screen on the video tab.
        private void showWelcomeDialog() {
            WelcomeDialog welcomeDialog = new WelcomeDialog(getActivity(), "个人信息保护指引");
            welcomeDialog.show();
            welcomeDialog.setListener(new WelcomeDialog.OnListener() {
                @Override
                public void onClickYHXY() {
                    //用户协议
                    AppConfigBeen configBeen = AppConfigData.getConfig();
                    // The built-in address is used only when AppConfigData has no config;
                    // otherwise the config's URL replaces it.
                    String url = "http://im.example/h5/yonghuxieyi.html";
                    if (configBeen != null) {
                        url = configBeen.getH5_YONGHUXIEYI();
                    }
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                }

                @Override
                public void onClickYS() {
                    //隐私政策
                    AppConfigBeen configBeen = AppConfigData.getConfig();
                    // Same fallback rule as the agreement link.
                    String url = "http://im.example/h5/yinsitiaokuan.html";
                    if (configBeen != null) {
                        url = configBeen.getH5_YINSITIAOKUAN();
                    }
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
                }

                @Override
                public void onClickOk() {
                    // The page layout is chosen only in initViewpager, so accepting leads to a
                    // restart of the main screen on the video tab.
                    rebootMain();
                }

                @Override
                public void onClickNo() {
                }
            });
        }

        @Override
        public void doubleClick(View v) {
            // Refreshes only when the tapped header is already the current page; for example,
            // double-tapping tab0 while on page 1 does nothing.
            switch (v.getId()) {
                case R.id.tv_tab0:
                    if (currentPosition == 0) {
                        videoShortFragment0.queryData(false, false);
                    }
                    break;
                // In the single-page layout, initTopMenu(2) at start sets currentPosition to 2, so
                // double-tapping tab2 refreshes the one list there too.
                case R.id.tv_tab2:
                    if (currentPosition == 2) {
                        videoShortFragment1.queryData(false, false);
                    }
                    break;
            }
        }
    });

    private void rebootMain() {
        // The reboot is flagged before it is requested with the video tab as its target.
        MainAcActivity.setReboot();
        MainAcActivity.reboot(getActivity(), MainAcActivity.TAB_VIDEO);
    }

    /**
     * Tells the user video recommendation is off. Choosing to open it sets the state in TUIConfig
     * and persists it in SPAcUtils under videoPushState before the restart, so the choice is kept.
     */
    private void showOpenVideoPush() {
        CommonDialog commonDialog = new CommonDialog(getActivity(), "温馨提示",
                "您已关闭了视频内容推荐，在 我的->设置->个人信息与权限关闭 进行开启。", "马上开启", "保持关闭");
        commonDialog.setListener(new CommonDialog.OnListener() {
            @Override
            public void onClickOk() {
                //关闭了OpenVideoPush，修改为开启
                TUIConfig.setVideoPushState(true);
                SPAcUtils.putBoolean(getActivity().getApplicationContext(), "videoPushState", true);
                rebootMain();
            }

            @Override
            public void onClickNo() {
            }
        });
        commonDialog.show();
    }

    @OnClick({R.id.iv_search, R.id.iv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search://搜索
                startActivity(SearchVideoActivity.class);
                break;
            case R.id.iv_publish://发布视频
                startActivity(PublishVideoActivity.class);
                break;
        }
    }

    private boolean isThirdVideoDisable() {
        // Either condition alone yields the single-page layout and the dialog-driven header taps.
        if (TUIConfig.isBaseFuncMode() || !TUIConfig.isOpenVideoPush()) {
            return true;
        } else {
            return false;
        }
    }

    private void initViewpager() {
        // In the full layout topMenuPosition stays -1, because setCurrentItem(1) changes the page
        // and onPageSelected styles the headers. The single-page layout stays on 0, so no
        // selection event fires and the headers are styled directly.
        int topMenuPosition = -1;
        int defaultPage = 0;
        if (isThirdVideoDisable()) {
            String[] tempTitles = getResources().getStringArray(R.array.main_video_tab1);
            titles = Arrays.asList(tempTitles);
            fragments = new ArrayList<>();
            // The type-1 list is the only page, and its header is tab2, hence topMenuPosition 2.
            videoShortFragment1 = new VideoShortFragment(1);
            fragments.add(videoShortFragment1);
            topMenuPosition = 2;
        } else {
            String[] tempTitles = getResources().getStringArray(R.array.main_video_tab);
            titles = Arrays.asList(tempTitles);
            fragments = new ArrayList<>();
            videoShortFragment0 = new VideoShortFragment(0);
            videoShortFragment1 = new VideoShortFragment(1);

            //快手
            long KS_CI = 9955000008L;
            KsScene kuaiShouScene = new KsScene.Builder(KS_CI).build();
            // The content page is loaded from a KsScene built with this id, and its fragment
            // becomes the middle page.
            mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(kuaiShouScene);

            fragments.add(videoShortFragment0);
            fragments.add(mKsContentPage.getFragment());
            fragments.add(videoShortFragment1);
            topMenuPosition = -1;
            defaultPage = 1;
        }
        // The child fragment manager is used, so the pages are owned by this fragment rather than
        // the activity.
        pageAdapter = new CommonPageAdapter(getContext(), getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(pageAdapter);
        // A limit equal to the title count keeps every page alive; for example, 3 titles keep all
        // three pages attached while switching.
        viewpager.setOffscreenPageLimit(titles.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.e("ac-->page-->onPageScrolled:" + position + "--" + positionOffset + "--" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.e("ac-->page-->onPageSelected:" + position);
                initTopMenu(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.e("ac-->page-->onPageScrollStateChanged:" + state);
            }
        });
        // This must follow addOnPageChangeListener, so that the move to page 1 reaches
        // initTopMenu.
        viewpager.setCurrentItem(defaultPage);
        if (topMenuPosition >= 0) {
            initTopMenu(topMenuPosition);
        }
    }

    /**
     * Page index last passed to initTopMenu and read by the double-tap handler; it stays 0 until
     * initTopMenu first runs.
     */
    private int currentPosition;

    /**
     * Resets all headers to the normal colour at 18sp, then shows the selected one at 23sp in the
     * highlight colour. A position outside 0 to 2 leaves every header normal. Any exception is
     * printed and swallowed.
     */
    private void initTopMenu(int currentPosition) {
        try {
            this.currentPosition = currentPosition;
            tvTab0.setTextColor(getResources().getColor(R.color.video_title_tab0));
            tvTab1.setTextColor(getResources().getColor(R.color.video_title_tab0));
            tvTab2.setTextColor(getResources().getColor(R.color.video_title_tab0));
            tvTab0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            // The tab2 badge follows DemoApplication.isShowBokeHot, and selecting tab2 clears that
            // flag, so the badge stays hidden on later calls until the flag is set again.
            mvUnreadTab2.setVisibility(View.GONE);
            if (DemoApplication.isShowBokeHot) {
                mvUnreadTab2.setVisibility(View.VISIBLE);
            } else {
                mvUnreadTab2.setVisibility(View.GONE);
            }

            if (currentPosition == 0) {
                tvTab0.setTextColor(getResources().getColor(R.color.video_title_tab1));
                tvTab0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            } else if (currentPosition == 1) {
                tvTab1.setTextColor(getResources().getColor(R.color.video_title_tab1));
                tvTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            } else if (currentPosition == 2) {
                tvTab2.setTextColor(getResources().getColor(R.color.video_title_tab1));
                tvTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                DemoApplication.isShowBokeHot = false;
                mvUnreadTab2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so MobclickAgent times each
        // visit to this tab.
        MobclickAgent.onPageStart("主页-TAB视频");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页-TAB视频");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handlers touch views; codes other than tab_0, tab_1
     * and tab_2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoMainFragmentEvent event) {
        try {
            switch (event.getCode()) {
                case "tab_0":
                    // The header is set directly. setCurrentItem fires onPageSelected only when
                    // the page actually changes. The single-page layout (no videoShortFragment0)
                    // takes only tab_2, whose index ViewPager clamps to 0.
                    if (videoShortFragment0 == null) {
                        break;
                    }
                    initTopMenu(0);
                    viewpager.setCurrentItem(0);
                    break;
                case "tab_1":
                    // Same guard: tab_1 has no page in the single-page layout.
                    if (videoShortFragment0 == null) {
                        break;
                    }
                    initTopMenu(1);
                    viewpager.setCurrentItem(1);
                    break;
                // tab_2 needs no guard, since it is valid in both layouts.
                case "tab_2":
                    initTopMenu(2);
                    viewpager.setCurrentItem(2);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
