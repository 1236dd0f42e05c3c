/*
 * Shows a paged list of notice messages for either the friend-circle feed or short videos, chosen
 * by the int extra "type", and routes taps on rows, avatars and images to other screens. onInit
 * reads the type, then builds the image viewer, the pull-to-refresh SpringView and the
 * RecyclerView before the first queryData call, because later steps use helpers and views set up
 * by earlier ones. queryData owns pageNo and dataList: a refresh resets to page one and replaces
 * the list, and a load-more appends the next page. The adapter and the click listeners share
 * dataList, so every reassignment is passed to the adapter with setNewInstance.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.DynamicMsgAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.DynamicMsgBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.DynamicFragmentEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuikit.discover.utils.CustomDotIndexProvider;
import com.tencent.qcloud.tuikit.discover.utils.CustomLoadingUIProvider;
import com.tencent.qcloud.tuikit.discover.utils.GlideSimpleLoader;
import com.tencent.qcloud.tuikit.discover.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DynamicMsgActivity extends BaseAcActivity {

    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;

    private DynamicMsgAdapter adapter;
    int type;    //0:朋友圈；1：短视频


    /**
     * Page number of the latest request, starting at 1. Load-more raises it before sending, and a
     * failed request lowers it again.
     */
    private int pageNo = 1;
    /**
     * Rows requested per page, sent as text in the pageSize query parameter.
     */
    private int pageSize = 16;
    /**
     * Backing list shared with the adapter. Listeners index into it by adapter position, so it
     * must stay the same object the adapter holds.
     */
    private List<DynamicMsgBeen> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_dynamic_msg);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);
        // A missing extra falls back to 0, the friend-circle list.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            appBackBar.setTitle("视频消息");
        } else {
            appBackBar.setTitle("朋友圈消息");
        }
        // Order matters here. initImgView creates iwHelper, which image taps use, and initSpring
        // must run before queryData because queryData toggles the footer on mSpring.
        initView();
        initSpring();
        initRecyclerView();
        // Only the first load shows the blocking progress dialog. Later refreshes pass false and
        // rely on the SpringView animation instead.
        queryData(true, false);
    }

    private void initView() {
        initImgView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new DynamicMsgAdapter(R.layout.item_dynamic_msg, dataList);
        recyclerView.setAdapter(adapter);
        // The empty layout appears whenever dataList has no rows. Its image is replaced with this
        // screen's own icon.
        adapter.setEmptyView(R.layout.part_empty);
        ImageView ivImg = adapter.getEmptyLayout().findViewById(R.id.iv_empty_img);
        ivImg.setImageResource(R.mipmap.ic_empty_9);

        //点击item
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DynamicMsgBeen been = dataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("contentId", been.getContentId());
                bundle.putString("username", UserInfo.getInstance().getUsername());
                // Types "1" to "3" open the post detail with the type as a string. Types "11" to
                // "13" open the short-video screen in mode 5 with the raw type in typeMsg. Any
                // other type ignores the tap.
                if ("1".equals(been.getType()) || "2".equals(been.getType()) || "3".equals(been.getType())) {
                    bundle.putString("type", been.getType());
                    startActivity(DynamicDetailActivity.class, bundle);
                } else if ("11".equals(been.getType()) || "12".equals(been.getType()) || "13".equals(been.getType())) {
                    bundle.putInt("type", 5);
                    bundle.putString("typeMsg", been.getType());
                    bundle.putString("title", "我的视频");
                    startActivity(VideoShortActivity.class, bundle);
                }
            }
        });

        // Both ids must be registered before the child listener can receive taps on them.
        adapter.addChildClickViewIds(R.id.iv_avatar);
        adapter.addChildClickViewIds(R.id.iv_img);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                //头像
                if (view.getId() == R.id.iv_avatar) {
                    Bundle bundle = new Bundle();
                    bundle.putString("username", dataList.get(position).getUserName());
                    startActivity(UserHomeActivity.class, bundle);
                } else if (view.getId() == R.id.iv_img) {
                    // A non-empty video takes priority over the image, so a row that has both
                    // follows the video path.
                    if (!StringUtils.isEmptyOrNull(dataList.get(position).getVideo())) {
                        if (type != 1) {
                            // A post's video plays on the post's screen, as a tap on the row opens it.
                            DynamicMsgActivity.this.adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 5);
                        bundle.putString("typeMsg", dataList.get(position).getType());
                        bundle.putString("contentId", dataList.get(position).getContentId());
                        if (TextUtils.equals(dataList.get(position).getUserName(), UserInfo.getInstance().getUsername())) {
                            bundle.putString("title", " ");
                        } else {
                            bundle.putString("title", " ");
                        }
                        startActivity(VideoShortActivity.class, bundle);
                    } else {
                        if (!StringUtils.isEmptyOrNull(dataList.get(position).getImage())) {
                            //只查看一张
                            List<String> imgDatas = new ArrayList<>();
                            // Only the first comma-separated URL is previewed, so "a.jpg,b.jpg"
                            // shows only a.jpg, at index 0.
                            imgDatas.add(dataList.get(position).getImage().split(",")[0]);
                            List<Uri> uriList = ImageUtil.getImageUriList(imgDatas);
                            iwHelper.show(uriList, 0);
                        }
                    }
                }
            }
        });
    }

    private void initSpring() {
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
        // Load-more stays off until queryData starts a first-page request, which turns it on.
        mSpring.setEnableFooter(false);
    }

    /**
     * 查询数据
     */
    public void queryData(boolean isProgress, boolean isMore) {
        // isProgress shows the modal progress dialog. isMore chooses between appending the next
        // page and reloading page one.
        if (isProgress) {
            ProgressUtil.showProgress(this);
        }
        //加载更多
        if (isMore) {
            // pageNo is advanced before the request. onError and parse failures subtract one
            // again, so after a failed request for page 3 the next load-more asks for page 3
            // again.
            pageNo = pageNo + 1;
        } else {
            pageNo = 1;
            // A reload turns load-more back on, since an earlier empty page may have switched it
            // off.
            mSpring.setEnableFooter(true);
        }
        String url = ApiConstant.getApi() + "common/noticeMessage/queryAndMarkRead";
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("userName", UserInfo.getInstance().getUsername());
        // Any type other than 0 queries the video topic.
        if (type == 0) {
            //朋友圈
            map.put("topic", "TOPIC_PYQ");
        } else {
            //短视频
            map.put("topic", "TOPIC_VIDEO");
        }
        OkUtil.getRequets(url, "消息列表", map, new JsonCallback<ResponseBean<CustomListBeen<DynamicMsgBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<DynamicMsgBeen>>> response) {
                try {
                    // A null body or null data throws here and is caught below, which rolls back
                    // pageNo on a load-more.
                    List<DynamicMsgBeen> list = response.body().getData().getRecords();
                    if (isMore) {
                        //加载更多
                        if (list != null && list.size() != 0) {
                            // New rows are appended, and then the same list is handed to the
                            // adapter again.
                            dataList.addAll(list);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or null page means there is no more data, so load-more
                            // stays off until the next refresh.
                            mSpring.setEnableFooter(false);
                        }
                    } else {
                        //第一页数据
                        dataList = list != null ? list : new ArrayList<>();
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                        //隐藏小标记
                        EventBus.getDefault().post(new DynamicFragmentEvent("hide_msg", "" + type));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isMore) {
                        pageNo = pageNo - 1;
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<DynamicMsgBeen>>> response) {
                super.onError(response);
                if (isMore) {
                    pageNo = pageNo - 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // This runs after both success and error. It closes the dialog even when
                    // isProgress was false, and it stops the refresh or load-more animation.
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 图片
     */
    private ImageWatcherHelper iwHelper;
    private ImageWatcher.OnPictureLongPressListener pictureLongPressListener = new ImageWatcher.OnPictureLongPressListener() {
        @Override
        public void onPictureLongPress(ImageView v, Uri uri, int pos) {

        }
    };

    /**
     * 图片预览
     */
    private void initImgView() {
        // The chained builder configures the full-screen viewer: status bar offset, error image,
        // long-press and state callbacks, page dots and loading UI. It is created once from onInit
        // and reused by every image tap.
        iwHelper = ImageWatcherHelper.with(activity, new GlideSimpleLoader())
                .setTranslucentStatus(Utils.calcStatusBarHeight(activity)) // 透明状态栏的偏移值
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标
                .setOnPictureLongPressListener(pictureLongPressListener)// 长按图片的回调
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int animationType) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + animationType + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {

                    }
                })// 状态变更的回调
                .setIndexProvider(new CustomDotIndexProvider()) // 自定义(多图时的)页码指示器
                .setLoadingUIProvider(new CustomLoadingUIProvider());// 自定义加载过程中的UI
    }
}
