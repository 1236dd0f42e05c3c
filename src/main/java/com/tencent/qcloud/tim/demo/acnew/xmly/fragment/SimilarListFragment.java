/*
 * Shows albums related to one album id in a three-column grid and pages through them with a
 * SpringView. onInit wires the pull listeners and the adapter, then requests page 1.
 * Pull-to-refresh reloads page 1, and pull-up asks for the next page through the same
 * getRelativeAlbums method. pageNo and dataList are shared between the request callbacks and the
 * item click handler, which opens XmlyAlbumDetailActivity with the tapped album's id.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.xmly.adapter.AlbumGridesAdapter;
import com.tencent.qcloud.tim.demo.acnew.xmly.ui.XmlyAlbumDetailActivity;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.RelativeAlbums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取专辑的相关推荐
 */
public class SimilarListFragment extends BaseAcFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;

    private String albumId;
    private AlbumGridesAdapter adapter;
    private int pageNo = 1;
    private int pageSize = 16;
    private List<Album> dataList = new ArrayList<>();

    /**
     * The id is stored unchanged and sent as the album_id parameter of every request.
     */
    public SimilarListFragment(String id) {
        this.albumId = id;
    }

    @Override
    protected void onInit() {
        initView();
        initSpring();
        initRecyclerView();
        // initRecyclerView runs before the first request, so the adapter exists by the time the
        // success callback calls setNewInstance on it.
        getRelativeAlbums(false, false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new AlbumGridesAdapter(R.layout.item_album_grides, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.part_empty);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle b = new Bundle();
                // dataList is read at click time, so it must be the same list the adapter shows.
                // The success callback keeps the two in step by passing dataList to
                // setNewInstance.
                b.putString("album_id", "" + dataList.get(position).getId());
                startActivity(XmlyAlbumDetailActivity.class, b);
            }
        });
    }

    private void initSpring() {
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getRelativeAlbums(false, false);
            }

            @Override
            public void onLoadmore() {
                getRelativeAlbums(false, true);
            }
        });
        // The footer stays off until getRelativeAlbums resets to page 1 and enables it, so
        // load-more cannot start before a first page has been requested.
        mSpring.setEnableFooter(false);
    }

    /**
     * 获取相关推荐
     *
     * @param showDialog
     * @param isMore
     */
    private void getRelativeAlbums(boolean showDialog, final boolean isMore) {
        if (showDialog) {
            ProgressUtil.showProgress(getContext());
        }
        // Load-more advances the page before sending. Any other call restarts at page 1 and
        // re-enables the footer that an empty page may have turned off.
        if (isMore) {
            pageNo++;
        } else {
            pageNo = 1;
            mSpring.setEnableFooter(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("album_id", albumId);
        // contains_paid is sent as false, and count is pageSize, so each page asks for up to 16
        // albums.
        map.put("contains_paid", "false");
        map.put("page", "" + pageNo);
        map.put("count", "" + pageSize);
        CommonRequest.getRelativeAlbums(map, new IDataCallBack<RelativeAlbums>() {
            @Override
            public void onSuccess(RelativeAlbums list) {
                try {
                    LogUtil.e("ac-->getTracks-->onSuccess");
                    mSpring.onFinishFreshAndLoad();
                    ProgressUtil.closeProgress();
                    List<Album> tempList = list.getRelativeAlbumList();
                    // An empty extra page marks the end and disables the footer. A refresh
                    // replaces dataList with the returned list rather than clearing and refilling
                    // the old one.
                    if (isMore) {
                        if (tempList.size() > 0) {
                            dataList.addAll(tempList);
                        } else {
                            mSpring.setEnableFooter(false);
                        }
                    } else {
                        dataList = tempList;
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
                    mSpring.onFinishFreshAndLoad();
                    ProgressUtil.closeProgress();
                    if (isMore) {
                        // Undoes the increment from a failed load-more so the next pull asks for
                        // the same page again. For example, page 2 becomes 3 before the request
                        // and returns to 2 on error.
                        pageNo--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_similar_list;
    }
}
