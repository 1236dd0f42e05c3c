/*
 * Home screen for the audio SDK: a play-history list read from the player on every resume, above a
 * three-column grid of albums loaded page by page through a pull-to-refresh SpringView. Tapping a
 * history track makes the history the player's playlist and opens the track detail, while tapping
 * an album opens its detail. getAlbums keeps pageNo, albumList and the footer's enabled state in
 * step. The adapters are always handed the current list objects, so the click handlers read the
 * same data that is on screen.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.xmly.adapter.AlbumGridesAdapter;
import com.tencent.qcloud.tim.demo.acnew.xmly.adapter.XmlyHistoryAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 喜马拉雅首页：播放历史 + 专辑分页列表
 */
public class XmlyHomeActivity extends BaseAcActivity {
    private SpringView mSpring;
    private View llHistory;
    private XmlyHistoryAdapter historyAdapter;
    private AlbumGridesAdapter albumAdapter;
    private List<Track> historyList = new ArrayList<>();
    private List<Album> albumList = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 12;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_xmly_home);
    }

    @Override
    protected void onInit() {
        mSpring = findViewById(R.id.m_spring);
        llHistory = findViewById(R.id.ll_history);

        RecyclerView rvHistory = findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setNestedScrollingEnabled(false);
        historyAdapter = new XmlyHistoryAdapter(R.layout.item_track, historyList);
        rvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            //从历史继续播放
            Track track = historyList.get(position);
            // The whole history becomes the playlist, starting at the tapped track, so playback
            // can move on through the rest of it.
            XmPlayerManager.getInstance(this).setPlayList(historyList, position);
            Bundle b = new Bundle();
            // Album and track ids are passed on as strings.
            b.putString("album_id", "" + track.getAlbum().getAlbumId());
            b.putString("track_id", "" + track.getDataId());
            b.putBoolean("is_play", true);
            startActivity(XmlyTrackDetailActivity.class, b);
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setNestedScrollingEnabled(false);
        albumAdapter = new AlbumGridesAdapter(R.layout.item_album_grides, albumList);
        recyclerView.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle b = new Bundle();
            // Reads albumList, which is the same list the adapter was last given.
            b.putString("album_id", "" + albumList.get(position).getId());
            startActivity(XmlyAlbumDetailActivity.class, b);
        });

        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getAlbums(false);
            }

            @Override
            public void onLoadmore() {
                getAlbums(true);
            }
        });
        getAlbums(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 播放历史随播放变化，每次回到首页都重新读取
        historyList = XmPlayerManager.getInstance(this).getPlayHistory();
        // The field now points to a new list, so the adapter must get it too, because the click
        // handler above reads the field.
        historyAdapter.setNewInstance(historyList);
        // The whole history section is hidden when the player has no history.
        llHistory.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取专辑列表
     */
    private void getAlbums(final boolean isMore) {
        if (isMore) {
            pageNo++;
        } else {
            // A refresh starts over at page 1 and re-enables the footer, which an earlier load may
            // have turned off at the end of the list.
            pageNo = 1;
            mSpring.setEnableFooter(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + pageNo);
        map.put("count", "" + pageSize);
        CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList list) {
                // Called first on both paths, so the header or footer is released whatever
                // follows.
                mSpring.onFinishFreshAndLoad();
                if (isMore) {
                    albumList.addAll(list.getAlbums());
                } else {
                    // Refresh replaces the list object instead of clearing it, which is why
                    // setNewInstance below is needed.
                    albumList = list.getAlbums();
                }
                // Example: with 30 albums and 12 per page, the pages bring the list to 12, 24 and
                // then 30 items, and at 30 the footer is turned off so no further page is asked
                // for.
                if (albumList.size() >= list.getTotalCount()) {
                    mSpring.setEnableFooter(false);
                }
                albumAdapter.setNewInstance(albumList);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.e("ac-->getAlbumList-->onError:" + errorCode + "___" + errorMsg);
                if (isMore) {
                    // Undoes the early increment so the next load-more asks for the same page
                    // again.
                    pageNo--;
                }
                mSpring.onFinishFreshAndLoad();
            }
        });
    }
}
