/*
 * Fills one history row per Track with the same binding as TrackAdapter: order number, title, play
 * count, duration and update date, plus progress and playing state read from XmPlayerManager on
 * each bind. Because the playing state is looked up at bind time, a list refresh after playback
 * changes is what updates the highlighted row.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.DateUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.VoisePlayingIcon;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

public class XmlyHistoryAdapter extends BaseQuickAdapter<Track, BaseViewHolder> {
    private String sort;
    private int totalCount;

    public XmlyHistoryAdapter(int layoutResId, List<Track> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Track item) {
        // The order number is shown one higher than getOrderNum, so index 0 is displayed as 1.
        helper.setText(R.id.tv_order_num, "" + (item.getOrderNum() + 1));
        helper.setText(R.id.tv_title, item.getTrackTitle());
        helper.setText(R.id.tv_play_num, "" + StringUtils.formatBigNum("" + item.getPlayCount()));
        helper.setText(R.id.tv_time_num, "" + DateUtil.timeConversion(item.getDuration()));
        helper.setText(R.id.tv_time, DateUtil.long2Str(item.getUpdatedAt(), "yyyy-MM-dd") + "更新");
        //获取播放历史进度
        int historyPos = XmPlayerManager.getInstance(getContext()).getHistoryPos(item.getDataId());
        if (historyPos > 0) {
            float duration = item.getDuration();//秒
            // Progress is the history position divided by 10, then by the duration in seconds,
            // then truncated. For example, 60000 with 1200 s gives 5, shown as 已播5%. Values above
            // 99 read 已播完, values below 1 leave the label empty, and a zero duration turns into
            // Integer.MAX_VALUE and so 已播完.
            float duration_ = historyPos / 10f;
            int progress = (int) (duration_ / duration);
            if (progress > 99) {
                helper.setText(R.id.tv_history_progress, "已播完");
            } else if (progress < 1) {
                helper.setText(R.id.tv_history_progress, "");
            } else {
                helper.setText(R.id.tv_history_progress, "已播" + progress + "%");
            }
        } else {
            helper.setText(R.id.tv_history_progress, "");
        }
        //获取当前正在播放的声音
        PlayableModel model = XmPlayerManager.getInstance(getContext()).getCurrSound();
        // A row counts as playing only when its data id equals that of XmPlayerManager's current
        // sound. The else branch restores the order number, grey and black colours and the play
        // icon that a recycled playing row would otherwise keep.
        if (model != null && model.getDataId() == item.getDataId()) { //正在播放
            helper.setGone(R.id.tv_order_num, true);
            helper.setGone(R.id.vpi, false);
            VoisePlayingIcon vpi = helper.getView(R.id.vpi);
            vpi.start();
            helper.setTextColorRes(R.id.tv_history_progress, R.color.blue_txt_ac4);
            helper.setTextColorRes(R.id.tv_title, R.color.blue_txt_ac4);
            helper.setImageResource(R.id.iv_play_icon, R.mipmap.ic_pause_blue);
        } else { //没有播放
            helper.setGone(R.id.tv_order_num, false);
            helper.setGone(R.id.vpi, true);
            helper.setTextColorRes(R.id.tv_history_progress, R.color.grey_txt_ac2);
            helper.setTextColorRes(R.id.tv_title, R.color.black_txt_ac);
            helper.setImageResource(R.id.iv_play_icon, R.mipmap.ic_play_grey);
        }
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
