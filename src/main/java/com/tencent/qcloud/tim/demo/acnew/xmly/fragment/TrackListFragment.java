/*
 * Lists the tracks of one album with paging, a sort order and playback controls. onInit sets up
 * the SpringView and a TrackAdapter, then loads page 1 through getTracks, which refresh, load-more
 * and the sort toggle all reuse. Tapping a row hands dataList to XmPlayerManager as the play list
 * and opens XmlyTrackDetailActivity. The row's play icon and the play-all bar start playback
 * directly and redraw the list so TrackAdapter can highlight the playing track. pageNo, sort and
 * dataList are shared by these handlers and the request callbacks.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.xmly.adapter.TrackAdapter;
import com.tencent.qcloud.tim.demo.acnew.xmly.ui.XmlyTrackDetailActivity;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑详情内分页列表
 */
public class TrackListFragment extends BaseAcFragment {
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    @BindView(R.id.tv_play_txt)
    TextView tvPlayTxt;
    @BindView(R.id.tv_num_ji)
    TextView tvNumJi;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;

    private TrackAdapter adapter;
    private String albumId;
    private int pageNo = 1;
    private int pageSize = 16;
    private List<Track> dataList = new ArrayList<>();
    /**
     * Holds either asc or desc; it is sent as the sort parameter and flipped by the sort icon.
     */
    private String sort = "asc";//asc,desc

    public TrackListFragment(String id) {
        this.albumId = id;
    }

    @Override
    protected void onInit() {
        initView();
        initSpring();
        initRecyclerView();
        getTracks(false, false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new TrackAdapter(R.layout.item_track, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LogUtil.e("ac-->xmly-->onItemClick播放:" + position);
                //设置播放列表
                XmPlayerManager.getInstance(getContext()).setPlayList(dataList, position);
                Bundle b = new Bundle();
                b.putString("album_id", albumId);
                b.putString("track_id", "" + dataList.get(position).getDataId());
                b.putBoolean("is_play", true);
                startActivity(XmlyTrackDetailActivity.class, b);
            }
        });
        // Registers iv_play_icon so taps on it reach the child listener below instead of the row
        // listener.
        adapter.addChildClickViewIds(R.id.iv_play_icon);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //播放
                XmPlayerManager.getInstance(getContext()).playList(dataList, position);
                // Redraws every row because TrackAdapter decides the playing highlight from
                // XmPlayerManager's current sound at bind time.
                adapter.notifyDataSetChanged();
            }
        });
        // Passes the initial sort to the adapter; the sort click handler repeats this after every
        // toggle.
        adapter.setSort(sort);
    }

    private void initSpring() {
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getTracks(false, false);
            }

            @Override
            public void onLoadmore() {
                getTracks(false, true);
            }
        });
        // The footer stays disabled until getTracks runs a page-1 load and turns it on.
        mSpring.setEnableFooter(false);
    }

    private void initView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_track_list;
    }

    @OnClick({R.id.iv_sort, R.id.ll_play})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_play:
                //播放全部
                XmPlayerManager.getInstance(getContext()).playList(dataList, 0);
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_sort:
                // Toggling swaps asc and desc along with the icon, then reloads from page 1 with
                // the progress dialog, because pages already loaded are in the old order.
                if (TextUtils.equals(sort, "asc")) {
                    sort = "desc";
                    ivSort.setImageResource(R.mipmap.ic_sort_down_black);
                } else {
                    sort = "asc";
                    ivSort.setImageResource(R.mipmap.ic_sort_up_black);
                }
                adapter.setSort(sort);
                getTracks(true, false);
                break;
        }
    }

    /**
     * 获取声音列表
     *
     * @param showDialog
     * @param isMore
     */
    private void getTracks(boolean showDialog, final boolean isMore) {
        if (showDialog) {
            ProgressUtil.showProgress(getContext());
        }
        // Load-more advances pageNo before sending. Any other call restarts at page 1 and
        // re-enables a footer that an empty page may have switched off.
        if (isMore) {
            pageNo++;
        } else {
            pageNo = 1;
            mSpring.setEnableFooter(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("album_id", albumId);
        map.put("sort", sort);//asc,desc
        map.put("page", "" + pageNo);
        map.put("count", "" + pageSize);
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList list) {
                try {
                    LogUtil.e("ac-->getTracks-->onSuccess");
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                    if (isMore) {
                        if (list.getTracks().size() > 0) {
                            dataList.addAll(list.getTracks());
                        } else {
                            mSpring.setEnableFooter(false);
                        }
                    } else {
                        // Only a page-1 load updates the 共N集 label and the adapter's total;
                        // load-more leaves both as they were. An empty load-more page switches the
                        // footer off instead.
                        dataList = list.getTracks();
                        tvNumJi.setText("共" + list.getTotalCount() + "集");
                        adapter.setTotalCount(list.getTotalCount());
                    }
                    adapter.setNewInstance(dataList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                try {
                    LogUtil.e("ac-->getTracks-->onError:" + errorCode + "___" + errorMsg);
                    // A failed load-more steps pageNo back, for example from 3 to 2, so the next
                    // pull retries the page that failed.
                    if (isMore) {
                        pageNo--;
                    }
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
