/*
 * Shows one album's cover, title and intro above two tabs: its track list and similar albums. The
 * album id comes from the "album_id" extra and goes to both tab fragments and to the batch album
 * request. Both fragments are added once, and a tab change only shows one and hides the other.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.xmly.fragment.SimilarListFragment;
import com.tencent.qcloud.tim.demo.acnew.xmly.fragment.TrackListFragment;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.HashMap;
import java.util.Map;

/**
 * 专辑详情：专辑信息 + 声音列表 / 相似专辑两个标签
 */
public class XmlyAlbumDetailActivity extends BaseAcActivity {
    private String albumId;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvIntro;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The two fragments only take the album id in their constructor, so they are built anew
        // from the intent instead of being restored.
        super.onCreate(null);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_xmly_album_detail);
    }

    @Override
    protected void onInit() {
        albumId = getIntent().getStringExtra("album_id");
        ivCover = findViewById(R.id.iv_cover);
        tvTitle = findViewById(R.id.tv_title);
        tvIntro = findViewById(R.id.tv_intro);

        // The array index matches the tab position: 0 is the track list and 1 the similar list, in
        // the order the tabs are added below.
        fragments = new Fragment[]{new TrackListFragment(albumId), new SimilarListFragment(albumId)};
        // commitNow applies the transaction at once, so both fragments exist before any tab is
        // selected; hiding instead of replacing keeps each fragment's views and loaded data across
        // tab switches.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragments[0])
                .add(R.id.fl_container, fragments[1])
                .hide(fragments[1])
                .commitNow();

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.audio_tab_tracks));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.audio_tab_similar));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int shown = tab.getPosition();
                // 1 - shown picks the other fragment, which works because there are exactly two
                // tabs.
                getSupportFragmentManager().beginTransaction()
                        .show(fragments[shown])
                        .hide(fragments[1 - shown])
                        .commitNow();
            }

            // Left empty because onTabSelected already hides the previous fragment.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        getAlbum();
    }

    /**
     * 获取专辑信息
     */
    private void getAlbum() {
        Map<String, String> map = new HashMap<>();
        // The batch API takes ids; only this single id is sent, so the first album in the reply is
        // the one shown.
        map.put("ids", albumId);
        CommonRequest.getBatchAlbums(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList list) {
                // An empty reply leaves the header as the layout defines it; errors are only
                // logged.
                if (list.getAlbums().size() > 0) {
                    Album album = list.getAlbums().get(0);
                    GlideUtil.showCirAngleImage(album.getCoverUrlLarge(), ivCover);
                    tvTitle.setText(album.getAlbumTitle());
                    tvIntro.setText(album.getAlbumIntro());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.e("ac-->getBatchAlbums-->onError:" + errorCode + "___" + errorMsg);
            }
        });
    }
}
