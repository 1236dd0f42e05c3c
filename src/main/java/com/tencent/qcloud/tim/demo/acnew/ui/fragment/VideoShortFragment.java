/*
 * Shows a vertical, page-by-page feed of short videos and plays only the page on screen, loading
 * the list from one of several server endpoints chosen by the integer type set in the constructor.
 * Visibility callbacks (setUserVisibleHint, setHidden, onPause) and the layout manager's page
 * events drive autoPlayVideo and releaseVideos, which share mCurrentPosition and post view records
 * through addLook when a video starts and when it is released. Like, collect and follow taps
 * change dataList and the adapter at once, then call the server and undo the change in onError.
 * Shares go through a forward picker whose result returns to onActivityResult under request code
 * 101. EventBus events keep comment counts and follow flags in step with other screens; onInit
 * registers for them and onDestroy unregisters.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.manager.OnViewPagerListener;
import com.tencent.qcloud.tim.demo.acnew.manager.ViewPagerLayoutManager;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ReportActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.VideoShortAdapter;
import com.tencent.qcloud.tim.demo.acnew.widget.FollowAnimationButton;
import com.tencent.qcloud.tim.demo.acnew.widget.ShortVideoJzvdStd;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.ad.AdQqManage;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.CloudCustomData;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.DynamicVideoMsgResultBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.GlobalEvent;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.event.VideoListActivityEvent;
import com.tencent.qcloud.tuicore.event.VideoMainFragmentEvent;
import com.tencent.qcloud.tuicore.event.VideoShortActivityEvent;
import com.tencent.qcloud.tuicore.event.VideoShortFragmentEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.httpnew.exception.AcException;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.dialog.ConfirmDialog;
import com.tencent.qcloud.tuicore.view.heart.LikeAnimationView;
import com.tencent.qcloud.tuikit.tuichat.TUIChatConstants;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShortVideoMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.OfflinePushInfo;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageInfoUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment on BaseAcFragment: the layout comes from getContentView and setup runs in onInit. The
 * type field picks the fetch in queryData and several UI branches (empty view, comment event
 * target, load-more threshold, delete handling).
 */
public class VideoShortFragment extends BaseAcFragment {

    @BindView(R.id.m_spring)
    SpringView mSpring;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private VideoShortAdapter adapter;
    /**
     * Items shown by the feed. The list constructors replace it with the caller's list, and the
     * queryData callbacks may assign the server's list to this field. Code should re-read the
     * field rather than hold an old reference.
     */
    private List<VideoBeen> dataList = new ArrayList();
    /**
     * Page counter sent to the list endpoints. A refresh resets it to 1, and a load-more raises it
     * before the request. A failed load-more lowers it again, so the same page is asked for next
     * time.
     */
    private int pageNo = 1;
    /**
     * Default page size sent with every paged list request; the list constructors can replace it
     * to match the list they pass in.
     */
    private int pageSize = 15;
    /**
     * -1 means no page chosen yet. setUserVisibleHint and onInitComplete turn -1 into 0 before
     * playing, and each refresh success sets it back to 0.
     */
    private int mCurrentPosition = -1;//当前播放的视频的位置
    /**
     * The video and row picked for forwarding, set by the share button or the sheet's forward
     * entry before the picker opens. onActivityResult reads them, and a successful send clears
     * them.
     */
    private VideoBeen mForwardSelectVidoeInfos;
    private int mForwardSelectVideoPosition;
    //0关注，1推荐，2个人，3视频搜索，5消息对应的视频，6单个视频
    private int type = 1;
    /**
     * Time of the last load-more started from the scroll listener, used to allow at most one such
     * request per 2000 ms.
     */
    private long lastTime;
    /**
     * Cleared by every queryData call. For type 0 it means the list is fetched on becoming visible
     * only until some query has run, while type 1 fetches whenever its list is empty.
     */
    private boolean isFirstQueryData = true;
    private String keyword;//type=3
    private String videoId;//type=6
    private String groupId;//群组id
    private int videoType;//列表接口的type，4时需要传groupId

    private String contentId;//单个视频
    private String typeMsg;//消息类型
    private String username;//用于type=2
    /**
     * Set by onInitComplete so the layout-driven autoplay happens once; this class never clears
     * it.
     */
    boolean isInitComplete;
    /**
     * The constructors that take a video id, a content id or a list set this to true up front, so
     * playback and release records work without any setUserVisibleHint call.
     */
    boolean isVisibleToUser;//界面在最前面
    /**
     * Mirrors the last setHidden call; while true, releaseVideos skips the view record.
     */
    boolean isHidden;

    /**
     * Keeps the default type 1 and empty list; isVisibleToUser stays false until
     * setUserVisibleHint says otherwise.
     */
    public VideoShortFragment() {

    }

    /**
     * Sets only the type; the list starts empty and is fetched from the visibility callbacks for
     * types 0 and 1.
     */
    public VideoShortFragment(int type) {
        this.type = type;
        LogUtil.e("ac-->VideoShortFragment11-->type:" + type);
    }


    /**
     * Used with type 6: onInit calls queryData, which sends this id to queryData6.
     */
    public VideoShortFragment(int type, String videoId) {
        this.type = type;
        this.videoId = videoId;
        this.isVisibleToUser = true;
        LogUtil.e("ac-->VideoShortFragment333-->type:" + type + "--" + videoId);
    }

    /**
     * Used with type 5: onInit calls queryData, and queryData5 sends contentId and typeMsg to the
     * notice-message lookup.
     */
    public VideoShortFragment(int type, String contentId, String typeMsg) {
        this.type = type;
        this.contentId = contentId;
        this.typeMsg = typeMsg;
        LogUtil.e("ac-->视频-->VideoShortFragment33-->type:" + type);
        this.isVisibleToUser = true;
    }

    /**
     * Opens on a list loaded elsewhere, with its paging state, so the feed starts at
     * mCurrentPosition and a load-more goes on from pageNo. initRecyclerView scrolls to that
     * position when it isn't -1. groupId is sent only when videoType is 4.
     */
    public VideoShortFragment(int type, List<VideoBeen> dataList, int mCurrentPosition, String username, int pageNo, int pageSize, String keyword, int videoType, String groupId) {
        this.type = type;
        this.dataList = dataList;
        this.mCurrentPosition = mCurrentPosition;
        this.username = username;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.videoType = videoType;
        this.groupId = groupId;
        LogUtil.e("ac-->视频-->VideoShortFragment22-->type:" + type);
        this.isVisibleToUser = true;
    }

    /**
     * Same as the full constructor with a null groupId, which queryData2 sends only when videoType
     * is 4.
     */
    public VideoShortFragment(int type, List<VideoBeen> dataList, int mCurrentPosition, String username, int pageNo, int pageSize, String keyword, int videoType) {
        this(type, dataList, mCurrentPosition, username, pageNo, pageSize, keyword, videoType, null);
    }

    /**
     * Visibility hint from the host pager. On becoming visible it fetches first if the list needs
     * it, otherwise it plays the current page. On becoming invisible it stops every player.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("ac-->视频：setUserVisibleHint:" + isVisibleToUser + "--" + mCurrentPosition);
        // Assigned before releaseVideos runs, so a release caused by becoming invisible sends no
        // view record, because releaseVideos requires isVisibleToUser.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (mCurrentPosition == -1) {
                mCurrentPosition = 0;
            }
            //没有数据时先获取数据
            if ((type == 0 && isFirstQueryData) || type == 1) {
                if (dataList == null || dataList.size() == 0) {
                    // The early return skips autoplay here; queryData1 plays position 0 itself
                    // once its refresh succeeds.
                    queryData(true, false);
                    return;
                }
            }
            // autoPlayVideo returns without effect if the RecyclerView has no child yet or the
            // position is outside dataList.
            autoPlayVideo(mCurrentPosition);
        } else {
            releaseVideos();
        }
    }

    /**
     * Hiding (another main tab shown) releases the players; shown while visible resumes. Both
     * type 0 and type 1 fetch here whenever the list is empty.
     */
    public void setHidden(Boolean hidden) {
        LogUtil.e("ac-->视频：setHidden:" + hidden + "--" + isVisibleToUser + "--" + mCurrentPosition);
        // Stored before releaseVideos runs, so hiding stops the players without sending a view
        // record.
        isHidden = hidden;
        if (hidden) {
            releaseVideos();
        } else if (!hidden && isVisibleToUser) {
            if (type == 0 || type == 1) {
                if (dataList == null || dataList.size() == 0) {
                    queryData(true, false);
                    return;
                }
            }
            autoPlayVideo(mCurrentPosition);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_short_video;
    }

    /**
     * EventBus registration here is paired with unregister in onDestroy. The views and adapter are
     * set up before the fetch below because its callbacks use mSpring and adapter.
     */
    @Override
    protected void onInit() {
        EventBus.getDefault().register(this);

        initSpring();
        initRecyclerView();
        // Only the single-video types fetch at creation. Types 0 and 1 fetch from the visibility
        // callbacks, and types 2 and 3 start from the list passed in.
        if (type == 5 || type == 6) {
            queryData(true, false);
        }
    }

    /**
     * Wires pull-to-refresh to queryData without a progress dialog: a refresh reloads page 1, and
     * a footer load-more would fetch the next page.
     */
    private void initSpring() {
        //允许下拉刷新
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                queryData(false, false);
            }

            @Override
            public void onLoadmore() {
                queryData(false, true);
            }
        });
        // The footer stays off, so load-more normally comes from the scroll listener at the
        // bottom. queryData2 and queryData3 also turn it off when a page comes back empty.
        mSpring.setEnableFooter(false);
    }

    /**
     * Sets up the paging layout manager, the adapter, the empty view, the page and scroll
     * listeners and the row click handling. If a start position was passed in, it then jumps
     * there.
     */
    private void initRecyclerView() {
        // ViewPagerLayoutManager is a LinearLayoutManager, since moveToPosition accepts it.
        // autoPlayVideo treats child 0 of the RecyclerView as the page on screen.
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(viewPagerLayoutManager);

        adapter = new VideoShortAdapter(R.layout.item_video_short, dataList);
        recyclerView.setAdapter(adapter);
        // The empty view is inflated but its content is hidden. Each fetch success shows it only
        // after the first answer, so "no data" doesn't appear while loading.
        adapter.setEmptyView(R.layout.part_empty);
        RelativeLayout rlEmpty = adapter.getEmptyLayout().findViewById(R.id.rl_empty);
        rlEmpty.setVisibility(View.INVISIBLE);
        TextView tvEmptyName = adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
        CommonButton btnEmpty = adapter.getEmptyLayout().findViewById(R.id.btn_empty);
        // Recolours the empty view's text and button to white.
        tvEmptyName.setTextColor(getResources().getColor(R.color.white));
        btnEmpty.setStrokeStyle(R.color.white, 1);
        btnEmpty.setTextColor(getResources().getColor(R.color.white));
        // Only the follow feed offers a button on its empty view. The button posts
        // VideoMainFragmentEvent with code "tab_2".
        if (type == 0) {
            tvEmptyName.setText("暂无关注用户");
            tvEmptyName.setVisibility(View.VISIBLE);
            btnEmpty.setText("去关注");
            btnEmpty.setVisibility(View.VISIBLE);
            btnEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new VideoMainFragmentEvent("tab_2"));
                }
            });
        }


        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Plays once, on the first layout where the fragment is visible and the list is
                // non-empty. If data arrives later, the fetch success path or a visibility
                // callback starts playback instead.
                LogUtil.e("ac-->视频：onInitComplete:" + isVisibleToUser + "--" + isInitComplete + "--" + type + "--" + adapter.getItemCount() + "--" + dataList.size() + "--" + mCurrentPosition);
                //初始化完成调用自动播放,只执行一次
                if (isVisibleToUser && !isInitComplete && dataList.size() > 0) {
                    isInitComplete = true;
                    if (mCurrentPosition == -1) {
                        mCurrentPosition = 0;
                        autoPlayVideo(0);
                    } else {
                        autoPlayVideo(mCurrentPosition);
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtil.e("ac-->" + "视频-->setOnViewPagerListener-->onPageRelease:" + type + "--" + position + "--" + mCurrentPosition + "--" + isNext);
                // Acts only when the page leaving is the current one. Page 0 is released with
                // isStockRating false, so it sends no view record.
                if (mCurrentPosition == position) {
                    //第一个位置释放时不添加浏览记录
                    if (position == 0) {
                        releaseVideos(false);
                    } else {
                        releaseVideos();
                    }
                }

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogUtil.e("ac-->" + "视频-->setOnViewPagerListener-->onPageSelected:" + type + "--" + position + "--" + isBottom);
                // Reselecting the current page is ignored so the running video isn't restarted.
                // The index is stored after autoPlayVideo, and later releases use it to pick the
                // video that gets the release record.
                if (mCurrentPosition == position) return;
                autoPlayVideo(position);
                mCurrentPosition = position;
            }
        });

        // Stops playback when the row holding the active player scrolls off, so sound doesn't
        // continue from a row no longer shown.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // Matches the detached row by checking whether its data source contains the URL of
                // the current player. The null checks cover rows without a player and the case
                // where nothing is playing.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A player in fullscreen is left running even when its row detaches.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        releaseVideos();
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE; the bottom check runs only once scrolling
                // has stopped.
                if (newState == 0) {
                    //RecyclerView.LayoutManager 不同布局调用findLastVisibleItemPosition方法获取不同位置，这里用于判断滑动到底部
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = -1;
                    // GridLayoutManager is tested before LinearLayoutManager because it is a
                    // subclass. Here the paging manager takes the LinearLayoutManager branch.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                        lastVisibleItemPosition = findMax(into);
                    }
                    // count is the last index. With 15 items count is 14: type 1 loads more at
                    // index 13 or 14, one page early, and other types only at 14.
                    int count = recyclerView.getLayoutManager().getItemCount() - 1;
                    boolean isBottom = lastVisibleItemPosition == count;
                    if (type == 1) {
                        isBottom = lastVisibleItemPosition == count || lastVisibleItemPosition == count - 1;
                    }
                    if (isBottom) {
                        long currentTime = System.currentTimeMillis();
                        // Throttle: with lastTime 9000 and an idle at the bottom at 10000, the gap
                        // is 1000 ms and no request is made; at 11500 it would go ahead.
                        if ((currentTime - lastTime) > 2000) {
                            lastTime = currentTime;
                            // Passes isNotifyDataSetChanged false, so queryData1 notifies only the
                            // appended rows instead of rebinding the whole list. queryData2 and
                            // queryData3 ignore this flag and always notify the full set.
                            queryData(false, true, false);
                        }
                    }
                }
            }
        });

        // Only views with these ids report clicks to the listener below; the switch handles each
        // of them except fl_attention's child views.
        adapter.addChildClickViewIds(R.id.iv_more, R.id.fl_attention, R.id.tv_comment_num, R.id.tv_like_num, R.id.tv_collect_num,
                R.id.lav, R.id.iv_avatar, R.id.iv_attention, R.id.iv_comment, R.id.iv_collect, R.id.iv_share, R.id.btn_group);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_group:
                        // Membership is the string "true". A member opens the group chat through
                        // TUICore with the chat type, id and name. Anyone else is sent to the join
                        // flow with isGroup and groupId.
                        if ("true".equals(dataList.get(position).getIsInGroup())) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", ChatInfo.TYPE_GROUP);
                            bundle.putString("chatId", dataList.get(position).getLinkGroupId());
                            bundle.putString("chatName", dataList.get(position).getLinkGroupName());
                            TUICore.startActivity("TUIGroupChatActivity", bundle);
                        } else {
                            //走申请加入群组流程
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isGroup", true);
                            bundle.putString("groupId", dataList.get(position).getLinkGroupId());
                            TUICore.startActivity("AddMoreActivity", bundle);
                        }
                        break;
                    // The request is sent at once, but the followed flag and row rebind wait for
                    // the animation's end callback. netAttention's onError sets the flag back to
                    // false.
                    case R.id.fl_attention:
                        //关注动画
                        FollowAnimationButton followAnimationButton = (FollowAnimationButton) adapter.getViewByPosition(position, R.id.fab_attention);
                        followAnimationButton.setListener(new FollowAnimationButton.OnListener() {
                            @Override
                            public void onAnimationEnd() {
                                dataList.get(position).setIsFocus("true");
                                adapter.notifyItemChanged(position, "attention");
                            }
                        });
                        followAnimationButton.startFollowAnimation();
                        netAttention(dataList.get(position).getUserName(), position);
                        break;
                    // Same follow request without the animation: the flag flips at once and only
                    // the "attention" part of the row is rebound.
                    case R.id.iv_attention:
                        netAttention(dataList.get(position).getUserName(), position);
                        dataList.get(position).setIsFocus("true");
                        adapter.notifyItemChanged(position, "attention");
                        break;
                    // Opens the poster's home page, keyed by their user name.
                    case R.id.iv_avatar:
                        Bundle bundle = new Bundle();
                        bundle.putString("username", dataList.get(position).getUserName());
                        startActivity(UserHomeActivity.class, bundle);
                        break;
                    case R.id.iv_collect:
                    case R.id.tv_collect_num:
                        // Counts are stored as strings, so each toggle parses the value, adds or
                        // removes one, and writes it back; "12" becomes "13" when collecting. The
                        // matching net call's onError undoes the change.
                        if ("true".equals(dataList.get(position).getIsCollect())) {
                            netCollectDelete(dataList.get(position).getId(), position);
                            dataList.get(position).setIsCollect("false");
                            dataList.get(position).setCollectCnt((Integer.parseInt(dataList.get(position).getCollectCnt()) - 1) + "");
                            adapter.notifyItemChanged(position, "collect");
                        } else {
                            netCollect(dataList.get(position).getId(), position);
                            dataList.get(position).setIsCollect("true");
                            dataList.get(position).setCollectCnt((Integer.parseInt(dataList.get(position).getCollectCnt()) + 1) + "");
                            adapter.notifyItemChanged(position, "collect");
                        }
                        break;
                    case R.id.iv_comment:
                    case R.id.tv_comment_num:
                        // Types 0 and 1 post the video in a MainActivityEvent; every other type
                        // posts a VideoShortActivityEvent. Both carry the code "video_comment".
                        if (type == 0 || type == 1) {
                            MainActivityEvent mainActivityEvent = new MainActivityEvent("video_comment");
                            mainActivityEvent.setVideoBeen(dataList.get(position));
                            EventBus.getDefault().post(mainActivityEvent);
                        } else {
                            VideoShortActivityEvent videoShortActivityEvent = new VideoShortActivityEvent("video_comment");
                            videoShortActivityEvent.setVideoBeen(dataList.get(position));
                            EventBus.getDefault().post(videoShortActivityEvent);
                        }
                        break;
                    case R.id.iv_more:
                        showBottomDialog(dataList.get(position), position);
                        break;
                    // Remembers the video and row, then opens the forward picker with forward_mode
                    // 0 and request code 101; the chosen chats come back in onActivityResult.
                    case R.id.iv_share:
                        mForwardSelectVidoeInfos = dataList.get(position);
                        mForwardSelectVideoPosition = position;
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("forward_mode", 0);
                        TUICore.startActivity(getActivity(), "TUIForwardSelectActivity", bundle1, 101);
                        break;
                    case R.id.lav:
                    case R.id.tv_like_num:
                        LogUtil.e("ac-->宽高：" + dataList.get(position).getWidth() + "--" + dataList.get(position).getHeigh());
                        // Unlike sends a delete and lowers the count. Like sends an add, plays the
                        // heart animation on the tapped view, and raises the count. Either way
                        // only the "like" part of the row is rebound. The 1 passed to the net
                        // calls is sent as the like type.
                        if ("true".equals(dataList.get(position).getIsLike())) {
                            netLikeDelete(dataList.get(position).getId(), position, 1);
                            dataList.get(position).setLikeCnt((Integer.parseInt(dataList.get(position).getLikeCnt()) - 1) + "");
                            dataList.get(position).setIsLike("false");
                            adapter.notifyItemChanged(position, "like");
                        } else {
                            netLike(dataList.get(position).getId(), position, 1);
                            LikeAnimationView lavLike = (LikeAnimationView) view;
                            lavLike.start();
                            dataList.get(position).setIsLike("true");
                            dataList.get(position).setLikeCnt((Integer.parseInt(dataList.get(position).getLikeCnt()) + 1) + "");
                            adapter.notifyItemChanged(position, "like");
                        }
                        break;
                }
            }
        });


        //跳转到传入的位置
        if (mCurrentPosition != -1) {
            moveToPosition(viewPagerLayoutManager, mCurrentPosition);
        }
    }

    /**
     * Scrolls so the item's top sits at the top of the list, then sets stack-from-end on the
     * manager.
     */
    public static void moveToPosition(LinearLayoutManager layoutManager, int position) {
        LogUtil.e("ac-->视频：onInitComplete moveToPosition:" + position);
        layoutManager.scrollToPositionWithOffset(position, 0);
        layoutManager.setStackFromEnd(true);
    }

    /**
     * Highest index among the per-span last-visible positions; for [3, 5] it returns 5. The array
     * must be non-empty, which a span count of at least 1 ensures.
     */
    private int findMax(int[] data) {
        int max = data[0];
        for (int value : data) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Starts the video at position in the on-screen player after setting its display mode from the
     * size, then sends a start view record.
     */
    private void autoPlayVideo(int position) {
        // Nothing is played before the first row view exists or when the index is out of range, as
        // when the list is empty.
        if (recyclerView == null || recyclerView.getChildAt(0) == null) {
            return;
        }
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        //广告条目不播放
        if (dataList.get(position).getOther() != null) {
            return;
        }
        try {
            ShortVideoJzvdStd jzvdStd = recyclerView.getChildAt(0).findViewById(R.id.videoplayer);
            if (jzvdStd != null) {
                // Width × 1.5 ≥ height picks the fitted mode (display type 0, CENTER_INSIDE);
                // taller videos are cropped (type 2, CENTER_CROP). 720×1000 gives 1080 ≥ 1000, so
                // it is fitted; 1080×1920 gives 1620 < 1920, so it is cropped. Non-numeric sizes
                // fall back to fitted.
                if (StringUtils.isNumeric(adapter.getItem(position).getWidth()) && StringUtils.isNumeric(adapter.getItem(position).getHeigh())) {
                    if (Float.parseFloat(adapter.getItem(position).getWidth()) * 1.5 >= Float.parseFloat(adapter.getItem(position).getHeigh())) {
                        LogUtil.e("ac-->视频：000:" + adapter.getItem(position).getAbout() + "--" + adapter.getItem(position).getUrl());
                        // setVideoImageDisplayType is a static call on JzvdStd, so the mode
                        // applies to every player, not only this one.
                        JzvdStd.setVideoImageDisplayType(0);
                        jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        String proxy = ((DemoApplication) DemoApplication.instance()).getProxy().getProxyUrl(adapter.getItem(position).getUrl());
                        LogUtil.e("ac-->视频：111:" + adapter.getItem(position).getAbout() + "--" + adapter.getItem(position).getUrl() + "--" + proxy);
                        JzvdStd.setVideoImageDisplayType(2);
                        jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else {
                    LogUtil.e("ac-->视频：222:" + adapter.getItem(position).getAbout() + "--" + adapter.getItem(position).getUrl());
                    JzvdStd.setVideoImageDisplayType(0);
                    jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                adapter.initIs();
                jzvdStd.isFirstAllControlsVisiblity = true;
                jzvdStd.reset();
                jzvdStd.startVideoAfterPreloading();
                // Progress and watch time are zeroed before the start record, so it carries 0 and
                // 0. releaseVideos later sends whatever values the adapter holds in these fields.
                adapter.acProgress = 0;
                adapter.acTime = 0;
                // "1" is the tab value used for start records; releaseVideos sends "2".
                addLook(adapter.getItem(position), adapter.acProgress, adapter.acTime, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the forward picker's result: for each chosen chat it builds a custom short-video
     * message from the remembered video and sends it. Each send that succeeds updates the share
     * count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("ac-->onActivityResult:" + requestCode + "--" + resultCode + "--" + data);
        //拿到用户选择的会话列表，进行转发消息
        if (requestCode == 101 && resultCode == 101 && data != null) {
            if (mForwardSelectVidoeInfos == null) {
                return;
            }
            // Maps each chosen conversation id to true for a group and false for a one-to-one
            // chat.
            HashMap<String, Boolean> forwardSelectConversations
                    = (HashMap<String, Boolean>) data.getSerializableExtra("forward_select_conversation_key");
            if (forwardSelectConversations == null || forwardSelectConversations.isEmpty()) {
                return;
            }
            // Copied into locals because the success callback clears the fields; later callbacks
            // in the same loop still use these values.
            VideoBeen videoBeen = mForwardSelectVidoeInfos;
            int position = mForwardSelectVideoPosition;
            // One message per chat, each with its own callback. Sharing to 3 chats that all
            // succeed calls netShareAdd three times and raises the share count by 3.
            for (Map.Entry<String, Boolean> entry : forwardSelectConversations.entrySet()) {
                boolean isGroup = entry.getValue();
                String id = entry.getKey();
                try {
                    Gson gson = new Gson();
                    // The message JSON carries the author's nick prefixed with "@", the caption,
                    // the video id and the cover image, with the fixed description "短视频".
                    CustomShortVideoMessage customShortVideoMessage = new CustomShortVideoMessage();
                    customShortVideoMessage.version = TUIChatConstants.version;
                    customShortVideoMessage.title = "@" + videoBeen.getUserNick();
                    customShortVideoMessage.content = videoBeen.getAbout();
                    customShortVideoMessage.videoId = videoBeen.getId();
                    customShortVideoMessage.imgUrl = videoBeen.getCover();
                    customShortVideoMessage.description = "短视频";
                    String json = gson.toJson(customShortVideoMessage);
                    MessageInfo videoMessageInfo = ChatMessageInfoUtil.buildCustomMessage(json, customShortVideoMessage.description, customShortVideoMessage.content.getBytes());
                    // No offline push info is given, so sendMessage sends without it.
                    sendMessage(videoMessageInfo, isGroup, id, null, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage message) {
                            ToastUtil.toastShortMessage("分享成功");
                            netShareAdd(videoBeen.getId(), videoBeen.getUrl());
                            String shareCnt = dataList.get(position).getShareCnt();
                            // The count is raised only when the stored value is numeric, so a
                            // missing count stays as it is.
                            if (StringUtils.isNumeric(shareCnt)) {
                                dataList.get(position).setShareCnt((Integer.parseInt(shareCnt) + 1) + "");
                                adapter.notifyItemChanged(position, "share");
                            }
                            mForwardSelectVidoeInfos = null;
                            mForwardSelectVideoPosition = 0;
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.toastShortMessage("分享失败：" + code + "-" + desc);
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a video message from a local file: it reads the duration and the first sync frame,
     * saves the frame as a snapshot, and passes the frame size and duration on. It returns null
     * when no frame can be read or any step throws, and the retriever is released in every case.
     */
    private MessageInfo buildVideoMessage(String videoPath) throws IOException {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Bitmap bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            if (bitmap == null) {
                TUIChatLog.e("", "buildVideoMessage() bitmap is null");
                return null;
            }
            String snapshot = FileUtil.saveBitmap("JCamera", bitmap);
            // Long.valueOf throws if the duration metadata is missing; the catch below turns that
            // into a null result.
            return ChatMessageInfoUtil.buildVideoMessage(snapshot, videoPath, bitmap.getWidth(), bitmap.getHeight(), Long.valueOf(duration));
        } catch (Exception e) {
            TUIChatLog.e("", "MediaMetadataRetriever exception " + e);
        } finally {
            mmr.release();
        }
        return null;
    }


    /**
     * 发送消息
     *
     * @param message             消息类
     * @param isGroup             是否为群聊消息
     * @param conversationID      群聊 ID 或者单聊 ID
     * @param offlinePushInfo     离线推送信息
     * @param sendMessageCallback 发送结果回调
     */
    public String sendMessage(MessageInfo message, boolean isGroup, String conversationID,
                              OfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> sendMessageCallback) {

        // Fills the IM message before sending: the unread-count and last-message flags come from
        // the chat config, and cloud custom data holds the user's work number as JSON. Returns the
        // message id that V2TIMManager hands back.
        V2TIMMessage msg = message.getTimMessage();
        msg.setExcludedFromUnreadCount(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromUnreadCount());
        msg.setExcludedFromLastMessage(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromLastMessage());
        CloudCustomData cloudCustomData = new CloudCustomData();
        cloudCustomData.setWorkNo(UserInfo.getInstance().getWorkNo());
        msg.setCloudCustomData(new Gson().toJson(cloudCustomData));
        // For a one-to-one chat the id goes in the receiver slot and the group slot is null; for a
        // group it is the other way round. The SDK sends with priority 0, not for online users
        // only, and with no offline push info.
        String msgID = V2TIMManager.getMessageManager().sendMessage(msg, isGroup ? null : conversationID,
                isGroup ? conversationID : null, 0, false, null, sendMessageCallback);

        return msgID;
    }


    /**
     * 释放所有视频
     */
    private void releaseVideos() {
        releaseVideos(true);
    }

    /**
     * isStockRating false skips the view record but still stops every player.
     */
    private void releaseVideos(boolean isStockRating) {
        try {
            //当前位置有效且界面可见时添加浏览记录
            if (mCurrentPosition >= 0 && mCurrentPosition < adapter.getItemCount() && mCurrentPosition < dataList.size() && isVisibleToUser && isStockRating && !isHidden) {
                addLook(adapter.getItem(mCurrentPosition), adapter.acProgress, adapter.acTime, "2");
            }
            // Runs whether or not a record was sent, so every release path stops all players.
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default path: full-list notify after loading.
     */
    public void queryData(boolean isProgress, boolean isLoadmore) {
        queryData(isProgress, isLoadmore, true);
    }

    /**
     * Dispatches to the fetch for the current type. isNotifyDataSetChanged matters only to
     * queryData1.
     */
    public void queryData(boolean isProgress, boolean isLoadmore, boolean isNotifyDataSetChanged) {
        LogUtil.e("ac-->" + "VideoShortFragment33-->type:" + type);
        // Cleared before dispatch, so setUserVisibleHint no longer forces a first fetch for type 0
        // even if this request fails.
        isFirstQueryData = false;
        if (type == 2) {
            queryData2(isProgress, isLoadmore);
        } else if (type == 3) {
            queryData3(isProgress, isLoadmore);
        } else if (type == 1 || type == 0) {
            queryData1(isProgress, isLoadmore, isNotifyDataSetChanged);
        } else if (type == 5) {
            queryData5(isProgress, isLoadmore);
        } else if (type == 6) {
            queryData6(isProgress);
        } else {
            // Types with no fetch of their own just end the refresh animation after 1000 ms.
            mSpring.onFinishFreshAndLoadDelay(1000);
        }
    }

    /**
     * 随机视频列表
     */
    public void queryData1(boolean isProgress, boolean isLoadmore, boolean isNotifyDataSetChanged) {
        // Paged list for the recommend and follow feeds. It maps type to the server's type value,
        // replaces the list on refresh and appends on load-more, then may add an ad row.
        if (isProgress && getContext() != null) {
            ProgressUtil.showProgress(getContext());
        }
        if (isLoadmore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        String url = ApiConstant.getApi() + "video/shortVideo/queryRandomList";
        //1推荐，0关注
        String type_ = "2";
        // type 1 sends "1", type 0 sends "2", and any other type would send "3".
        if (type == 1) {
            type_ = "1";//推荐
        } else if (type == 0) {
            type_ = "2";//关注
        } else {
            type_ = "3";
        }
        Map<String, String> mapString = new HashMap<>();
        mapString.put("pageNo", pageNo + "");
        mapString.put("pageSize", pageSize + "");
        mapString.put("type", type_);
        // The request always carries the logged-in user id, and the server uses it with type to
        // build the feed.
        mapString.put("userName", TUILogin.getUserId());
        OkUtil.getRequets(url, "短视频列表", mapString, new JsonCallback<ResponseBean<List<VideoBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<List<VideoBeen>>> response) {
                try {
                    List<VideoBeen> data = response.body().getData();
                    // An empty or null page only shows a toast; pageNo has still gone up by one,
                    // so the next load-more asks for the page after it.
                    if (isLoadmore) {
                        if (data == null || data.size() == 0) {
                            ToastUtil.toastShortMessage("没有更多了~");
                        } else {
                            // addData appends to the adapter's list (dataList) and notifies the
                            // rows inserted; setNewInstance with the same list notifies nothing.
                            adapter.addData(data);
                            if (isNotifyDataSetChanged) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A refresh replaces the field with the server's list and gives it to the
                        // adapter.
                        dataList = data;
                        adapter.setNewInstance(dataList);
                        if (isNotifyDataSetChanged) {
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view's content is shown only once a refresh answer has come
                        // back.
                        RelativeLayout rlEmpty = adapter.getEmptyLayout().findViewById(R.id.rl_empty);
                        rlEmpty.setVisibility(View.VISIBLE);
                        // A refresh always restarts playback from the first row.
                        mCurrentPosition = 0;
                        autoPlayVideo(mCurrentPosition);
                    }
                    // If more than 3 videos came back, one native video ad is requested. When it
                    // loads, the first ad is wrapped in a VideoBeen's other field and appended at
                    // the end of the list, where autoPlayVideo will skip it. With 15 items
                    // returned, the ad becomes row 16 of the first page.
                    if (data != null && data.size() > 3) {
                        AdQqManage.getVideoAd(getContext(), new NativeADUnifiedListener() {
                            @Override
                            public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADData) {
                                VideoBeen videoBeen = new VideoBeen();
                                videoBeen.setOther(nativeUnifiedADData.get(0));
                                adapter.addData(videoBeen);
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                LogUtil.e("ac-->广告-->onNoAD:" + adError.getErrorMsg());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<List<VideoBeen>>> response) {
                super.onError(response);
                // Undoes the increment: with pageNo 3, a load-more raises it to 4 and a failure
                // sets it back to 3.
                if (isLoadmore) {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or error: closes the progress dialog and ends the pull
                // animation after 1000 ms. Both calls sit in a try block in case the view is gone.
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoadDelay(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 个人视频列表
     */
    public void queryData2(boolean isProgress, boolean isLoadmore) {
        // Paged list for one user: sends username and videoType, plus groupId when videoType is 4.
        // The answer wraps the videos in records.
        if (isProgress) {
            ProgressUtil.showProgress(getContext());
        }
        if (isLoadmore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        String url = ApiConstant.getApi() + "video/shortVideo/queryList";
        Map<String, String> mapString = new HashMap<>();
        mapString.put("pageNo", pageNo + "");
        mapString.put("pageSize", pageSize + "");
        mapString.put("userName", this.username);
        mapString.put("type", videoType + "");
        if (videoType == 4) {
            mapString.put("groupId", this.groupId);
        }
        OkUtil.getRequets(url, "短视频列表", mapString, new JsonCallback<ResponseBean<CustomListBeen<VideoBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                try {
                    CustomListBeen<VideoBeen> data = response.body().getData();
                    List<VideoBeen> videoList = data.getRecords();
                    // Load-more adds the records to the current list and rebinds the whole
                    // adapter. An empty page turns the footer off and shows a toast.
                    if (isLoadmore) {
                        if (videoList == null || videoList.size() == 0) {
                            mSpring.setEnableFooter(false);
                            ToastUtil.toastShortMessage("没有更多了~");
                        } else {
                            dataList.addAll(videoList);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A refresh replaces the list, shows the empty view's content, and
                        // restarts playback at row 0.
                        dataList = videoList;
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                        RelativeLayout rlEmpty = adapter.getEmptyLayout().findViewById(R.id.rl_empty);
                        rlEmpty.setVisibility(View.VISIBLE);
                        mCurrentPosition = 0;
                        autoPlayVideo(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                super.onError(response);
                if (isLoadmore) {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoadDelay(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 搜索
     */
    public void queryData3(boolean isProgress, boolean isLoadmore) {
        // Search results: same endpoint as queryData2, but sends keyword instead of user and type,
        // and pages and merges the same way.
        if (isProgress) {
            ProgressUtil.showProgress(getContext());
        }
        if (isLoadmore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        String url = ApiConstant.getApi() + "video/shortVideo/queryList";
        Map<String, String> mapString = new HashMap<>();
        mapString.put("pageNo", pageNo + "");
        mapString.put("pageSize", pageSize + "");
        mapString.put("keyword", keyword);
        OkUtil.getRequets(url, "获取视频搜索列表", mapString, new JsonCallback<ResponseBean<CustomListBeen<VideoBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                try {
                    CustomListBeen<VideoBeen> data = response.body().getData();
                    List<VideoBeen> videoList = data.getRecords();
                    if (isLoadmore) {
                        if (videoList == null || videoList.size() == 0) {
                            mSpring.setEnableFooter(false);
                            ToastUtil.toastShortMessage("没有更多了~");
                        } else {
                            dataList.addAll(videoList);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A refresh replaces the list with the search records and plays row 0.
                        dataList = videoList;
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                        RelativeLayout rlEmpty = adapter.getEmptyLayout().findViewById(R.id.rl_empty);
                        rlEmpty.setVisibility(View.VISIBLE);
                        mCurrentPosition = 0;
                        autoPlayVideo(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                super.onError(response);
                if (isLoadmore) {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoadDelay(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 消息对应的视频
     */
    public void queryData5(boolean isProgress, boolean isLoadmore) {
        // Looks up the single video behind a notice message by contentId, the video topic and
        // typeMsg. It doesn't start playback; onInitComplete or a visibility callback does that.
        if (isProgress) {
            ProgressUtil.showProgress(getContext());
        }
        if (isLoadmore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        String url = ApiConstant.getApi() + "common/noticeMessage/queryByContentId";
        Map<String, String> mapString = new HashMap<>();
        mapString.put("contentId", contentId + "");
        mapString.put("topic", "TOPIC_VIDEO");
        mapString.put("type", typeMsg + "");
        OkUtil.getRequets(url, "短视频列表", mapString, new JsonCallback<ResponseBean<DynamicVideoMsgResultBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<DynamicVideoMsgResultBeen>> response) {
                try {
                    DynamicVideoMsgResultBeen data = response.body().getData();
                    VideoBeen videoBeen = data.getContent();
                    // No content means the video can no longer be shown, so the empty view's text
                    // says it was deleted or taken down.
                    if (videoBeen == null) {
                        TextView tvEmptyName = adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
                        tvEmptyName.setText("视频已删除或已下架，无法查看");
                        tvEmptyName.setVisibility(View.VISIBLE);
                    } else {
                        // The list object is cleared and refilled with the single video rather
                        // than replaced.
                        dataList.clear();
                        dataList.add(videoBeen);
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                    }
                    // Shown whether or not a video came back, so either the video or the message
                    // is visible.
                    RelativeLayout rlEmpty = adapter.getEmptyLayout().findViewById(R.id.rl_empty);
                    rlEmpty.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<DynamicVideoMsgResultBeen>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoadDelay(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 单个视频
     */
    public void queryData6(boolean isProgress) {
        // Fetches one video by id for the current user from the list endpoint. Like queryData5, it
        // shows a removed-video message when nothing comes back.
        if (isProgress) {
            ProgressUtil.showProgress(getContext());
        }
        String url = ApiConstant.getApi() + "video/shortVideo/queryList";
        Map<String, String> mapString = new HashMap<>();
        mapString.put("videoId", videoId + "");
        mapString.put("userName", UserInfo.getInstance().getUsername() + "");
        OkUtil.getRequets(url, "单个视频", mapString, new JsonCallback<ResponseBean<CustomListBeen<VideoBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                try {
                    CustomListBeen<VideoBeen> data = response.body().getData();
                    if (data.getRecords() == null || data.getRecords().size() == 0) {
                        TextView tvEmptyName = adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
                        tvEmptyName.setText("视频已删除或已下架，无法查看");
                        tvEmptyName.setVisibility(View.VISIBLE);
                    } else {
                        // The old list is emptied before the field is pointed at the new records.
                        dataList.clear();
                        dataList = data.getRecords();
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                    }
                    RelativeLayout rlEmpty = adapter.getEmptyLayout().findViewById(R.id.rl_empty);
                    rlEmpty.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                super.onError(response);
                try {
                    // For an AcException whose error code is "501", the server's message is shown
                    // in the empty view. Any other error, or a different exception type that fails
                    // the cast, only reaches the catch below.
                    if ("501".equals(((AcException) response.getException()).getErrorBean().getCode())) {
                        TextView tvEmptyName = adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
                        tvEmptyName.setText(((AcException) response.getException()).getErrorBean().getMsg());
                        tvEmptyName.setVisibility(View.VISIBLE);
                        RelativeLayout rlEmpty = adapter.getEmptyLayout().findViewById(R.id.rl_empty);
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoadDelay(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关注
     */
    private void netAttention(String refId, int position) {
        // Follows the video's poster; the body names the poster, the current user and the video at
        // position.
        String url = ApiConstant.getApi() + "video/focus/add";

        Map<String, String> mapAttentionParam = new HashMap<>();
        mapAttentionParam.put("refId", refId);
        mapAttentionParam.put("userName", TUILogin.getUserId());
        mapAttentionParam.put("refVideoId", dataList.get(position).getId());

        OkUtil.postRequest(url, "关注", null, new Gson().toJson(mapAttentionParam), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // Shows the server's reply text as a toast.
                ToastUtil.toastShortMessage(response.body().getData());
                //同一个人的其他视频也改变关注状态
                for (int i = 0; i < dataList.size(); i++) {
                    if (TextUtils.equals(refId, dataList.get(i).getUserName()) && position != i) {
                        dataList.get(i).setIsFocus("true");
                        adapter.notifyItemChanged(i, "attention");
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // Only the tapped row is set back to not followed; other rows were touched
                    // only on success.
                    dataList.get(position).setIsFocus("false");
                    adapter.notifyItemChanged(position, "attention");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 点赞
     */
    private void netLike(String refId, int position, int likeType) {
        // Shows a blocking progress dialog, which onFinish closes. The body sends the video id as
        // both refId and videoId, plus the like type, user id and nickname.
        ProgressUtil.showProgress(getContext());

        String url = ApiConstant.getApi() + "video/like/add";

        Map<String, String> mapLikeParam = new HashMap<>();
        mapLikeParam.put("refId", refId);
        mapLikeParam.put("videoId", dataList.get(position).getId());
        mapLikeParam.put("type", likeType + "");
        mapLikeParam.put("userName", TUILogin.getUserId());
        mapLikeParam.put("nickName", UserInfo.getInstance().getNickname());

        OkUtil.postRequest(url, "点赞", null, new Gson().toJson(mapLikeParam), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // On success, the updated row is posted as a VideoListActivityEvent with code
                // "like" so other subscribers can update their copies.
                VideoListActivityEvent videoListActivityEvent = new VideoListActivityEvent("like", dataList.get(position));
                EventBus.getDefault().post(videoListActivityEvent);
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // Undoes the click handler's change: the flag goes back to false and the count
                    // down by one.
                    dataList.get(position).setIsLike("false");
                    dataList.get(position).setLikeCnt((Integer.parseInt(dataList.get(position).getLikeCnt()) - 1) + "");
                    adapter.notifyItemChanged(position, "like");
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    /**
     * 取消点赞
     */
    private void netLikeDelete(String refId, int position, int likeType) {
        // Removes the current user's like with a delete request that sends the map as parameters
        // and no body; it posts the same "like" event on success.
        ProgressUtil.showProgress(getContext());
        String url = ApiConstant.getApi() + "video/like/deleteByUserName";

        Map<String, String> mapLikeParam = new HashMap<>();
        mapLikeParam.put("refId", refId);
        mapLikeParam.put("type", likeType + "");
        mapLikeParam.put("userName", TUILogin.getUserId());

        OkUtil.deleteRequest(url, "取消点赞", mapLikeParam, null, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                VideoListActivityEvent videoListActivityEvent = new VideoListActivityEvent("like", dataList.get(position));
                EventBus.getDefault().post(videoListActivityEvent);
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // Undoes the click handler's change: the flag goes back to true and the count
                    // up by one.
                    dataList.get(position).setIsLike("true");
                    dataList.get(position).setLikeCnt((Integer.parseInt(dataList.get(position).getLikeCnt()) + 1) + "");
                    adapter.notifyItemChanged(position, "like");
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    /**
     * 收藏
     */
    private void netCollect(String refId, int position) {
        // Collects the video without a progress dialog; success needs no action because the click
        // handler already updated the row.
        String url = ApiConstant.getApi() + "video/collect/add";

        Map<String, String> mapCollectParam = new HashMap<>();
        mapCollectParam.put("refId", refId);
        mapCollectParam.put("userName", TUILogin.getUserId());
        mapCollectParam.put("nickName", UserInfo.getInstance().getNickname());

        OkUtil.postRequest(url, "收藏", null, new Gson().toJson(mapCollectParam), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {

            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // Undoes the collect: the flag goes back to false and the count down by one.
                    dataList.get(position).setIsCollect("false");
                    dataList.get(position).setCollectCnt((Integer.parseInt(dataList.get(position).getCollectCnt()) - 1) + "");
                    adapter.notifyItemChanged(position, "collect");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 取消收藏
     */
    private void netCollectDelete(String refId, int position) {
        // Removes the current user's collect with a delete request; only the failure path touches
        // the row.
        String url = ApiConstant.getApi() + "video/collect/deleteByUserName";

        Map<String, String> mapCollectParam = new HashMap<>();
        mapCollectParam.put("refId", refId);
        mapCollectParam.put("userName", TUILogin.getUserId());

        OkUtil.deleteRequest(url, "取消收藏", mapCollectParam, null, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // Undoes the uncollect: the flag goes back to true and the count up by one.
                    dataList.get(position).setIsCollect("true");
                    dataList.get(position).setCollectCnt((Integer.parseInt(dataList.get(position).getCollectCnt()) + 1) + "");
                    adapter.notifyItemChanged(position, "collect");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 转发video
     *
     * @param refId(videoId)
     * @param content(url)
     */
    private void netShareAdd(String refId, String content) {
        // Records a share of the video with the server, sending the video URL as content plus
        // fixed dest and type codes; the result is ignored.
        String url = ApiConstant.getApi() + "common/share/add";

        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("refId", refId);
        mapParam.put("userName", TUILogin.getUserId());
        mapParam.put("nickName", UserInfo.getInstance().getNickname());
        mapParam.put("content", content);
        mapParam.put("dest", "3");
        mapParam.put("type", "2");

        OkUtil.postRequest(url, "分享add", null, new Gson().toJson(mapParam), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 删除视频
     *
     * @param id 视频id
     */
    private void netDeleteVideo(String id, int position) {
        // Deletes the user's own video and, on success, removes its row. In type 2 the event is
        // posted and the screen may close.
        ProgressUtil.showProgress(getContext());
        String url = ApiConstant.getApi() + "video/shortVideo/delete";
        Map<String, String> mapLikeParam = new HashMap<>();
        mapLikeParam.put("id", id);
        mapLikeParam.put("userName", TUILogin.getUserId());

        OkUtil.deleteRequest(url, "删除视频", mapLikeParam, null, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // The delete event is posted before the row is removed because it carries that
                    // row's VideoBeen.
                    if (type == 2) {
                        VideoListActivityEvent videoListActivityEvent = new VideoListActivityEvent("delete", dataList.get(position));
                        EventBus.getDefault().post(videoListActivityEvent);
                    }
                    dataList.remove(position);
                    // The whole list is rebound because later rows shift up by one.
                    adapter.setNewInstance(dataList);
                    adapter.notifyDataSetChanged();
                    // In type 2, removing the last video closes the hosting activity; other types
                    // keep showing the empty view.
                    if (dataList.size() == 0) {
                        if (type == 2) {
                            getActivity().finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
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

    /**
     * 浏览统计
     *
     * @param videoBeen
     * @param percentage
     * @param time
     */
    private void addLook(VideoBeen videoBeen, int percentage, long time, String tab) {
        // Posts one view record: video id, user name, watch time, percentage watched and the tab
        // value ("1" from autoPlayVideo, "2" from releaseVideos). The reply is ignored.
        String url = ApiConstant.getApi() + "video/lookVideoLog/add";
        Map<String, String> mapLikeParam = new HashMap<>();
        mapLikeParam.put("videoId", videoBeen.getId());
        mapLikeParam.put("userName", UserInfo.getInstance().getUsername());
        mapLikeParam.put("time", time + "");
        mapLikeParam.put("percentage", percentage + "");
        mapLikeParam.put("tab", tab + "");
        String json = new Gson().toJson(mapLikeParam);
        LogUtil.e("ac-->addlook参数:" + json);

        OkUtil.postRequest(url, "观看历史", null, json, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //底部弹出框
    private void showBottomDialog(VideoBeen videoBeen, int position) {
        // Builds a full-width sheet at the bottom of the screen with forward, delete, report and
        // cancel entries; tapping outside closes it.
        Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = View.inflate(getContext(), R.layout.dialog_video_more, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);//点击外部可隐藏

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//底部
        dialogWindow.setWindowAnimations(R.style.BottomAnimation);//动画
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//宽度
        dialog.show();

        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        RelativeLayout rlForward = dialog.findViewById(R.id.rl_forward);
        RelativeLayout rlDelete = dialog.findViewById(R.id.rl_delete);
        RelativeLayout rlReport = dialog.findViewById(R.id.rl_report);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rlForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding from the sheet follows the share button's path: remember the video
                // and row, then open the picker with request code 101.
                mForwardSelectVidoeInfos = videoBeen;
                mForwardSelectVideoPosition = position;
                Bundle bundle = new Bundle();
                bundle.putInt("forward_mode", 0);
                TUICore.startActivity(getActivity(), "TUIForwardSelectActivity", bundle, 101);
                dialog.dismiss();
            }
        });
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting needs a confirmation that can't be cancelled by back or outside taps;
                // cancelling inside it does nothing.
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), true);
                confirmDialog.show();
                confirmDialog.setMessage("确认要删除吗？");
                confirmDialog.setCancelable(false);
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming closes the confirmation, sends the delete and then closes the
                        // sheet.
                        confirmDialog.dismiss();
                        netDeleteVideo(videoBeen.getId(), position);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the report screen with the id of the row at position and fromType 3.
                bundle.putString("id", dataList.get(position).getId());
                bundle.putInt("fromType", 3);
                startActivity(ReportActivity.class, bundle);
                dialog.dismiss();
            }
        });

        // Delete is offered only when the video's user name equals the current user's.
        if (TextUtils.equals(videoBeen.getUserName(), UserInfo.getInstance().getUsername())) {
            rlDelete.setVisibility(View.VISIBLE);
        } else {
            rlDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page named after the type; onPause ends the same page.
        MobclickAgent.onPageStart("短视频-" + type);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("ac-->" + "视频-->releaseAllVideos-->onPause:" + type + "--" + isVisibleToUser);
        // Pausing stops every player and, if visible and not hidden, sends a release record for
        // the current video.
        releaseVideos();
        MobclickAgent.onPageEnd("短视频-" + type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoShortFragmentEvent event) {
        try {
            switch (event.getCode()) {
                case "add_comment":
                    if (dataList == null)
                        return;
                    // Returns after the first match, so only one row per id is updated.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (TextUtils.equals(dataList.get(i).getId(), event.getVideoBeen().getId())) {
                            dataList.get(i).setCommentsCnt((Integer.parseInt(dataList.get(i).getCommentsCnt()) + 1) + "");
                            adapter.notifyItemChanged(i, "comment");
                            return;
                        }
                    }
                    break;
                case "delete_comment":
                    if (dataList == null)
                        return;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (TextUtils.equals(dataList.get(i).getId(), event.getVideoBeen().getId())) {
                            dataList.get(i).setCommentsCnt((Integer.parseInt(dataList.get(i).getCommentsCnt()) - 1) + "");
                            adapter.notifyItemChanged(i, "comment");
                            return;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GlobalEvent event) {
        try {
            switch (event.getCode()) {
                case "add_friend":
                case "add_attention":
                    for (VideoBeen videoBeen : dataList) {
                        if (TextUtils.equals(videoBeen.getUserName(), event.getMsg())) {
                            videoBeen.setIsFocus("true");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case "delete_attention":
                    for (VideoBeen videoBeen : dataList) {
                        if (TextUtils.equals(videoBeen.getUserName(), event.getMsg())) {
                            videoBeen.setIsFocus("false");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
