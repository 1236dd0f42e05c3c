/*
 * Shows a paged three-column grid of one user's videos and keeps it in step with the full-screen
 * pager. queryData pulls pages from the server into dataList, which the adapter renders; pageNo
 * records the last page asked for and is stepped back when a load-more fails or comes back empty.
 * A tap copies the list into a shared application field and hands the paging state to
 * VideoShortActivity. VideoListActivityEvent posts then patch or remove grid items by id, with the
 * EventBus registration in onInit paired with the unregistration in onDestroy.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoShortActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.VideoListAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.VideoListActivityEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A grid of one user's videos ("from_user_video", "from_user_video_my": list type 1) or of the
 * videos they liked ("from_user_like": type 2), paged from video/shortVideo/queryList. A tap opens
 * the pager (VideoShortActivity type 2) at that video, which pages on from here.
 */
public class VideoListFragment extends BaseAcFragment {
    private SpringView mSpring;
    private VideoListAdapter adapter;
    private List<VideoBeen> dataList = new ArrayList<>();
    /**
     * One-based page last requested; the pager receives it so it can continue from the next page.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private String from;
    private String username;

    /**
     * With this constructor, from and username stay null, so videoType() yields 1.
     */
    public VideoListFragment() {
    }

    public VideoListFragment(String from, String username) {
        this.from = from;
        this.username = username;
    }

    /**
     * Any value of from other than "from_user_like", including null, maps to list type 1; the same
     * number goes to the server as type and to the pager as videoType.
     */
    private int videoType() {
        return "from_user_like".equals(from) ? 2 : 1;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void onInit() {
        EventBus.getDefault().register(this);
        mSpring = rootView.findViewById(R.id.m_spring);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                queryData(false);
            }

            @Override
            public void onLoadmore() {
                queryData(true);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new VideoListAdapter(R.layout.item_video_grid, dataList);
        recyclerView.setAdapter(adapter);
        // The empty placeholder is set after the adapter is attached, and its text is picked by
        // the same from check as videoType().
        adapter.setEmptyView(R.layout.part_empty);
        ((TextView) adapter.getEmptyLayout().findViewById(R.id.tv_empty_name))
                .setText("from_user_like".equals(from) ? "暂无点赞的视频" : "暂无视频");
        adapter.setOnItemClickListener((a, view, position) -> {
            // The pager gets its own list: a delete there removes from its list and then tells
            // this one, which removes by id.
            BaseApplication.recommendVideoData = new ArrayList<>(dataList);
            Intent intent = new Intent(getContext(), VideoShortActivity.class);
            intent.putExtra("type", 2);
            // position indexes the copied list, which matches the grid at the moment of the tap.
            intent.putExtra("position", position);
            intent.putExtra("username", username);
            intent.putExtra("pageNo", pageNo);
            intent.putExtra("pageSize", pageSize);
            intent.putExtra("videoType", videoType());
            startActivity(intent);
        });
        queryData(false);
    }

    public void queryData(boolean isLoadmore) {
        // Refresh always restarts at page 1; load-more advances first and undoes the step below if
        // nothing arrives. Example: after pages 1 to 3, a load-more asks for page 4, and an empty
        // or failed reply puts pageNo back to 3 so the next pull asks for 4 again.
        pageNo = isLoadmore ? pageNo + 1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("userName", username);
        params.put("type", videoType() + "");
        OkUtil.getRequets(ApiConstant.getApi() + "video/shortVideo/queryList", "视频列表", params, new JsonCallback<ResponseBean<CustomListBeen<VideoBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                List<VideoBeen> records = response.body().getData().getRecords();
                if (!isLoadmore) {
                    // On refresh the old items are dropped even when records is null, which leaves
                    // the empty view showing.
                    dataList.clear();
                } else if (records == null || records.isEmpty()) {
                    pageNo--;
                    ToastUtil.toastShortMessage("没有更多了~");
                }
                if (records != null) {
                    dataList.addAll(records);
                }
                adapter.notifyDataSetChanged();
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
                // OkGo runs onFinish after both success and error, so the spring's header or
                // footer is released either way, here half a second later.
                mSpring.onFinishFreshAndLoadDelay(500);
            }
        });
    }

    /** Keeps the grid in step with what the pager and the comment sheets did to a video. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoListActivityEvent event) {
        VideoBeen changed = event.getVideoBeen();
        // Only the first item with a matching id is touched, because the loop returns right after
        // it; an event for a video not in the grid changes nothing.
        for (int i = 0; i < dataList.size(); i++) {
            VideoBeen been = dataList.get(i);
            if (!been.getId().equals(changed.getId())) {
                continue;
            }
            if ("delete".equals(event.getCode())) {
                dataList.remove(i);
                // Removal shifts every later position, so the whole list is redrawn rather than
                // one item.
                adapter.notifyDataSetChanged();
            } else {
                // Only the like flag and the like and comment counts are copied; the rest of the
                // stored item is kept.
                been.setIsLike(changed.getIsLike());
                been.setLikeCnt(changed.getLikeCnt());
                been.setCommentsCnt(changed.getCommentsCnt());
                adapter.notifyItemChanged(i);
            }
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
