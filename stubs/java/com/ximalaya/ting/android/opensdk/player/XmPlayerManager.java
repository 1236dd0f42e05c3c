package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the audio content SDK's player (not served). It keeps the queue, the current
 * sound, the play state, the position and the play history (the saved position of every sound
 * played, and the sounds most recently started first) in memory, and tells its status listeners
 * on the main thread: a new sound gives onSoundPrepared then onPlayStart, progress comes every
 * second while playing, the end of a sound gives onSoundPlayComplete and then the next one
 * (onSoundSwitch) or onPlayStop. The sound output is a device and is not rebuilt: the position
 * follows the clock. Positions are milliseconds; a sound goes on from its saved position.
 */
public class XmPlayerManager {
    private static final int TICK_MS = 1000;
    private static XmPlayerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<IXmPlayerStatusListener> listeners = new LinkedHashSet<>();
    private final List<Track> queue = new ArrayList<>();
    private int index = -1;
    /** The current sound is loaded: play() goes on without a new onSoundPrepared. */
    private boolean prepared;
    private boolean playing;
    private int position;
    private long clockMark;
    private final Map<Long, Integer> historyPos = new HashMap<>();
    private final List<Track> history = new ArrayList<>();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            int pos = getPlayCurrPositon();
            progress(pos);
            if (pos >= durationMs()) {
                complete();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    /** Replaces the queue (a copy of the list) and makes list[index] current, without playing it. */
    public void setPlayList(List<Track> list, int index) {
        Track before = current();
        boolean same = before != null && index >= 0 && index < list.size() && list.get(index).getDataId() == before.getDataId();
        if (!same) {
            boolean wasPlaying = playing;
            halt();
            prepared = false;
            if (wasPlaying) {
                tell(IXmPlayerStatusListener::onPlayStop);
            }
        }
        queue.clear();
        queue.addAll(list);
        this.index = index >= 0 && index < queue.size() ? index : -1;
        if (!same) {
            position = savedPos(current());
        }
    }

    public void playList(List<Track> list, int index) {
        setPlayList(list, index);
        play();
    }

    /** Starts or resumes the current sound; when it already plays, tells onPlayStart again. */
    public void play() {
        if (current() == null) {
            return;
        }
        if (playing) {
            tell(IXmPlayerStatusListener::onPlayStart);
            return;
        }
        if (!prepared) {
            prepared = true;
            if (position >= durationMs()) {
                position = 0;
            }
            Track track = current();
            history.removeIf(t -> t.getDataId() == track.getDataId());
            history.add(0, track);
            tell(IXmPlayerStatusListener::onSoundPrepared);
        }
        playing = true;
        clockMark = SystemClock.uptimeMillis();
        tell(IXmPlayerStatusListener::onPlayStart);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (playing) {
            halt();
            tell(IXmPlayerStatusListener::onPlayPause);
        }
    }

    public void seekTo(int ms) {
        if (current() == null) {
            return;
        }
        getPlayCurrPositon();
        position = Math.max(0, Math.min(ms, durationMs()));
        historyPos.put(current().getDataId(), position);
        if (playing) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        } else {
            progress(position);
        }
    }

    public void seekToByPercent(float percent) {
        seekTo((int) (percent * durationMs()));
    }

    /** The position in the current sound, saved as its history position as it goes. */
    public int getPlayCurrPositon() {
        Track track = current();
        if (track == null) {
            return 0;
        }
        if (playing) {
            long now = SystemClock.uptimeMillis();
            position = (int) Math.min(durationMs(), position + now - clockMark);
            clockMark = now;
        }
        historyPos.put(track.getDataId(), position);
        return position;
    }

    public long getCurrentTrackPlayedDuration() {
        return getPlayCurrPositon();
    }

    public PlayableModel getCurrSound() {
        return current();
    }

    /** The saved position of a sound in milliseconds, 0 for one never played. */
    public int getHistoryPos(long trackId) {
        Track track = current();
        if (track != null && track.getDataId() == trackId) {
            return getPlayCurrPositon();
        }
        return savedPos(trackId);
    }

    /** The sounds played, the one started last first (a new list). */
    public List<Track> getPlayHistory() {
        return new ArrayList<>(history);
    }

    /** Listeners are a set: adding one twice keeps one. */
    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.add(listener);
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    private Track current() {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    private int durationMs() {
        Track track = current();
        return track == null ? 0 : track.getDuration() * 1000;
    }

    private int savedPos(Track track) {
        return track == null ? 0 : savedPos(track.getDataId());
    }

    private int savedPos(long trackId) {
        Integer pos = historyPos.get(trackId);
        return pos == null ? 0 : pos;
    }

    /** Stops the clock, keeping the position. */
    private void halt() {
        getPlayCurrPositon();
        playing = false;
        handler.removeCallbacks(tick);
    }

    private void complete() {
        halt();
        prepared = false;
        tell(IXmPlayerStatusListener::onSoundPlayComplete);
        if (index + 1 < queue.size()) {
            Track last = current();
            index++;
            position = savedPos(current());
            Track cur = current();
            tell(l -> l.onSoundSwitch(last, cur));
            play();
        } else {
            tell(IXmPlayerStatusListener::onPlayStop);
        }
    }

    private interface Event {
        void to(IXmPlayerStatusListener listener);
    }

    /** Posts the event to the listeners still registered when it is delivered. */
    private void tell(Event event) {
        handler.post(() -> {
            for (IXmPlayerStatusListener listener : new ArrayList<>(listeners)) {
                if (listeners.contains(listener)) {
                    event.to(listener);
                }
            }
        });
    }

    /** Progress of the current sound, dropped if another sound is current by then. */
    private void progress(int pos) {
        Track track = current();
        int duration = durationMs();
        tell(l -> {
            if (current() == track) {
                l.onPlayProgress(pos, duration);
            }
        });
    }
}
