/*
 * Shows one track's details and playback controls and drives the player manager from the Ximalaya
 * open SDK. The launching Intent supplies album_id, track_id and is_play. onInit then registers a
 * status listener on the player and requests the track's metadata and up to six related albums.
 * Player callbacks go through makePlayUi, which stores playType and updates the icons only when
 * the current sound is this track. playType in turn decides what the play button and the 15-second
 * skip buttons do. The seek bar uses a 0 to 1000 scale in both directions. onNewIntent re-reads
 * the extras and repeats the loading without rebuilding the views, and onDestroy unregisters the
 * listener.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.xmly.adapter.AlbumGridesAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.util.DateUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.VoisePlayingIcon;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.RelativeAlbums;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlyTrackDetailActivity extends BaseAcActivity {
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.iv_list)
    ImageView ivList;
    @BindView(R.id.iv_fold)
    ImageView ivFold;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_pro)
    ImageView ivPro;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_next)
    ImageView ivNext;

    @BindView(R.id.m_spring)
    SpringView mSpring;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_similar)
    LinearLayout llSimilar;
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.iv_album_cover)
    ImageView ivAlbumCover;
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.vpi)
    VoisePlayingIcon vpi;
    @BindView(R.id.iv_15_left)
    ImageView iv15Left;
    @BindView(R.id.iv_15_right)
    ImageView iv15Right;

    /**
     * Id of the track shown, sent as the ids and track_id request parameters. Player callbacks
     * compare it with the current sound's data id, turned into text, to decide whether they update
     * this screen.
     */
    private String trackId;
    /**
     * Used only to open the album detail screen from the album row; it is forwarded as text.
     */
    private String albumId;
    /**
     * When true, initXmly calls play right after registering the listener; it is false when the
     * is_play extra is absent.
     */
    private boolean isPlay = false;

    /**
     * Backing list for the related-album grid, replaced wholesale by each successful response and
     * handed to the adapter as its data. Item clicks index into this same list, so it must stay
     * the list the adapter shows.
     */
    private List<Album> dataList = new ArrayList<>();
    private AlbumGridesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_xmly_track_detail);
    }


    /**
     * Views, the spring and the adapter are prepared before the listener and the two requests
     * start, because their callbacks write into seekBar, llSimilar and the adapter.
     */
    @Override
    protected void onInit() {
        initIntent(getIntent());
        initView();
        initSpring();
        initRecyclerView();
        initXmly();
        initSeekBar();

        getRelativeAlbumsUseTrackId(false);
        getBatchTracks();
    }

    /**
     * Runs when the activity is reused for another track. It reloads for the new extras but skips
     * the view, spring and grid setup, which already exist.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntent(intent);

        initXmly();
        initSeekBar();

        getRelativeAlbumsUseTrackId(false);
        getBatchTracks();
    }

    private void initSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when a drag is released, not on every progress change. Progress runs from
            // 0 to 1000, so dividing by 1000 gives the fraction of the track; for example,
            // progress 250 seeks to 25%.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float per = seekBar.getProgress() / 1000f;
                mPlayerManager.seekToByPercent(per);
            }
        });
    }

    /**
     * The listener added here drives makePlayUi and the seek bar. It is removed again in
     * onDestroy.
     */
    private void initXmly() {
        mPlayerManager = XmPlayerManager.getInstance(this);
        mPlayerManager.addPlayerStatusListener(playerStatusListener);
        if (isPlay) {
            mPlayerManager.play();
        }
    }

    /**
     * album_id and track_id are null when their extras are missing.
     */
    private void initIntent(Intent intent) {
        albumId = intent.getStringExtra("album_id");
        trackId = intent.getStringExtra("track_id");
        isPlay = intent.getBooleanExtra("is_play", false);
        LogUtil.e("ac-->trackId：" + trackId + "--" + albumId);
    }

    /**
     * Makes the cover square by setting its height equal to its width.
     */
    private void initView() {
        ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The width is known only after the first layout pass. Removing the listener first
                // stops this from running again on every later layout.
                ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ivCover.getLayoutParams().height = ivCover.getWidth();
            }
        });
    }

    /**
     * Three-column grid of related albums. Nested scrolling is turned off on the grid itself.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new AlbumGridesAdapter(R.layout.item_album_grides2, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //专辑
                Bundle bundle = new Bundle();
                // The album id is numeric and is turned into text by concatenating an empty
                // string.
                bundle.putString("album_id", dataList.get(position).getId() + "");
                startActivity(XmlyAlbumDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Pulling down reloads the related albums without a progress dialog. The footer is disabled,
     * so onLoadmore is not reached from a drag.
     */
    private void initSpring() {
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getRelativeAlbumsUseTrackId(false);
            }

            @Override
            public void onLoadmore() {

            }
        });
        mSpring.setEnableFooter(false);
    }


    /**
     * If a sound is loaded and its id differs from trackId, the event is ignored, so another
     * track's playback does not change this screen; with no current sound it goes ahead. State 0
     * hides and stops the animation and shows the play icon. State 1 shows and starts the
     * animation and shows the pause icon. State 2 starts the animation but keeps it hidden and
     * leaves the icon unchanged.
     */
    private void makePlayUi(int playType) {
        PlayableModel model = mPlayerManager.getCurrSound();
        if (model != null && !TextUtils.equals(model.getDataId() + "", trackId)) {
            return;
        }
        this.playType = playType;
        switch (playType) {
            case 0:
                vpi.setVisibility(View.GONE);
                vpi.stop();
                ivPlay.setImageResource(R.mipmap.ic_play_blue2);
                break;
            case 1:
                vpi.setVisibility(View.VISIBLE);
                vpi.start();
                ivPlay.setImageResource(R.mipmap.ic_pause_blue2);
                break;
            case 2:
                vpi.setVisibility(View.GONE);
                vpi.start();
                break;
        }
    }

    /**
     * Last state accepted by makePlayUi: 0 after pause, stop or completion, 1 after start, and 2
     * after prepared. onClick reads it to choose between play and pause and to allow the skip
     * buttons.
     */
    private int playType = 0;

    /**
     * Only start, pause, stop, completion, prepared and progress change the screen; the other
     * callbacks just log.
     */
    private IXmPlayerStatusListener playerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            LogUtil.e("ac-->xmly-->onPlayStart");
            makePlayUi(1);
        }

        @Override
        public void onPlayPause() {
            LogUtil.e("ac-->xmly-->onPlayPause");
            makePlayUi(0);

        }

        @Override
        public void onPlayStop() {
            LogUtil.e("ac-->xmly-->onPlayStop");
            makePlayUi(0);

        }

        @Override
        public void onSoundPlayComplete() {
            LogUtil.e("ac-->xmly-->onSoundPlayComplete");
            makePlayUi(0);

        }

        @Override
        public void onSoundPrepared() {
            LogUtil.e("ac-->xmly-->onSoundPrepared");
            makePlayUi(2);

        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {
            LogUtil.e("ac-->xmly-->onSoundSwitch:" + playableModel + "--" + playableModel1);
        }

        @Override
        public void onBufferingStart() {
            LogUtil.e("ac-->xmly-->onBufferingStart");
        }

        @Override
        public void onBufferingStop() {
            LogUtil.e("ac-->xmly-->onBufferingStop");

        }

        @Override
        public void onBufferProgress(int i) {
            LogUtil.e("ac-->xmly-->onBufferProgress:" + i);

        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            LogUtil.e("ac-->xmly-->onPlayProgress:" + currPos + "--" + duration);

            PlayableModel model = mPlayerManager.getCurrSound();
            // Updates only while the current sound is this track. currPos is divided by 1000 for
            // the time text, so it is in milliseconds. For example, 30000 of 120000 sets progress
            // 250 and shows the text for 30 seconds.
            if (TextUtils.equals(model.getDataId() + "", trackId)) {
                seekBar.setProgress((int) (currPos * 1.0f / duration * 1000f));
                String currTimeStr = DateUtil.timeConversion(currPos / 1000);
                tvCurrentTime.setText(currTimeStr);
            }
        }

        @Override
        public boolean onError(XmPlayerException e) {
            LogUtil.e("ac-->xmly-->onError:" + e.getMessage());
            return false;
        }
    };

    @OnClick({R.id.iv_play, R.id.iv_pro, R.id.iv_next, R.id.ll_collect, R.id.iv_collect, R.id.iv_fold, R.id.iv_list, R.id.ll_album
            , R.id.iv_15_left, R.id.iv_15_right})
    public void onClick(View view) {
        // Only play, the two skip buttons and the album row act; the other bound ids break out
        // with no effect.
        switch (view.getId()) {
            case R.id.iv_15_left:
                // Skipping is allowed only in states 0 and 1, not while the sound is merely
                // prepared.
                if (playType == 0 || playType == 1) {
                    int currPositon = mPlayerManager.getPlayCurrPositon();
                    LogUtil.e("ac-->xmly-->currPositon:" + currPositon);
                    int toMill;
                    // Moves back 15000 ms and never goes below 0. At 9000 ms it seeks to 0; at
                    // 40000 ms it seeks to 25000.
                    if (currPositon > 15000) {
                        toMill = currPositon - 15000;
                    } else {
                        toMill = 0;
                    }
                    mPlayerManager.seekTo(toMill);
                }
                break;
            case R.id.iv_15_right:
                if (playType == 0 || playType == 1) {
                    long currPositon = mPlayerManager.getPlayCurrPositon();
                    // There is no upper clamp here. The target is the current position plus 15000
                    // ms, narrowed to int.
                    int toMill = (int) (currPositon + 15000);
                    mPlayerManager.seekTo(toMill);
                }
                break;
            case R.id.iv_play:
                LogUtil.e("ac-->xmly-->playType:" + playType);
                // Plays from state 0 and pauses from state 1; in state 2 a tap does nothing.
                if (playType == 0) {
                    mPlayerManager.play();
                } else if (playType == 1) {
                    mPlayerManager.pause();
                }
                break;
            case R.id.iv_next:
                break;
            case R.id.iv_pro:
                break;
            case R.id.iv_fold:
                break;
            case R.id.iv_list:
                break;
            case R.id.iv_collect:
                break;
            case R.id.ll_collect:
                break;
            case R.id.ll_album:
                // Opens the album named by the album_id extra, not the album returned with the
                // track details.
                Bundle bundle = new Bundle();
                bundle.putString("album_id", albumId + "");
                startActivity(XmlyAlbumDetailActivity.class, bundle);
                break;
        }
    }


    /**
     * Set in initXmly; onDestroy checks it for null before removing the listener.
     */
    XmPlayerManager mPlayerManager;

    /**
     * 获取单声音详情
     */
    private void getBatchTracks() {
        // Asks for the details of the single id in trackId. The first returned track fills in the
        // cover, title, album row and total time.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ids", trackId);

        CommonRequest.getBatchTracks(map, new IDataCallBack<BatchTrackList>() {

            @Override
            public void onError(int code, String message) {
                try {
                    LogUtil.e("ac-->getBatchTracks-->onError:" + code + "___" + message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(BatchTrackList playlist) {
                // Any exception while filling the views is caught and printed. Views set before it
                // keep their new values, and the rest stay as they were.
                try {
                    LogUtil.e("ac-->getBatchTracks-->onSuccess:");
                    if (playlist.getTracks() != null && playlist.getTracks().size() > 0) {
                        Track track = playlist.getTracks().get(0);
                        GlideUtil.showCirAngleImage(track.getCoverUrlLarge(), ivCover);
                        tvTitle.setText(track.getTrackTitle());

                        GlideUtil.showCirAngleImage(track.getAlbum().getCoverUrlSmall(), ivAlbumCover);
                        tvAlbumTitle.setText(track.getAlbum().getAlbumTitle());

                        String allTime = DateUtil.timeConversion(track.getDuration());
                        tvAllTime.setText(allTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }


    /**
     * 求相关专辑（单声音触发）
     */
    private void getRelativeAlbumsUseTrackId(boolean showProgress) {

        // Every call in this class passes false, so no progress dialog is shown from here.
        if (showProgress) {
            ProgressUtil.showProgress(this);
        }
        // Requests the first page of up to six related albums for trackId, with contains_paid set
        // to false.
        Map<String, String> map = new HashMap<String, String>();
        map.put("track_id", trackId);
        map.put("contains_paid", "false");
        map.put("page", "1");
        map.put("count", "6");

        CommonRequest.getRelativeAlbumsUseTrackId(map, new IDataCallBack<RelativeAlbums>() {

            @Override
            public void onError(int code, String message) {
                try {

                    LogUtil.e("ac-->getRelativeAlbumsUseTrackId-->onError:" + code + "___" + message + "--" + trackId);
                    // Ends the spring's refresh animation and hides the similar-albums section
                    // when the request fails.
                    mSpring.onFinishFreshAndLoad();
                    llSimilar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(RelativeAlbums playlist) {
                try {
                    LogUtil.e("ac-->getRelativeAlbumsUseTrackId-->onSuccess:" + trackId);
                    mSpring.onFinishFreshAndLoad();

                    // The response list becomes both dataList and the adapter's data, so later
                    // item clicks index into it. The section is hidden when the list is null or
                    // empty.
                    List<Album> data = playlist.getRelativeAlbumList();
                    dataList = data;
                    adapter.setNewInstance(dataList);
                    adapter.notifyDataSetChanged();
                    if (dataList == null || dataList.size() == 0) {
                        llSimilar.setVisibility(View.GONE);
                    } else {
                        llSimilar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the player from calling into this destroyed activity. The null check
        // covers an activity destroyed before initXmly ran.
        if (mPlayerManager != null) {
            mPlayerManager.removePlayerStatusListener(playerStatusListener);
        }

    }
}
