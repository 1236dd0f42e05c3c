/*
 * Alerts the user to incoming chat messages and friend requests that the user is not already
 * viewing. init reads the saved vibrate and sound flags and installs the friend-request listener.
 * It then waits on a background thread for the chat service before installing the push listener.
 * Each message passes filters for the open chat screen and do-not-disturb. It then vibrates, plays
 * a sound and hands a title and text to MsgNotificationUtils. The setters change the in-memory
 * flags and persist them, so later alerts follow them at once.
 */
package com.tencent.qcloud.tim.demo.king.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.app.ChatRevData;
import com.tencent.qcloud.tuicore.kingutils.SPUtils;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IPushListener;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.OnAddMeListener;
import com.tencent.qcloud.tuikit.tuicontact.util.AddMeListener;

import java.util.ArrayList;
import java.util.List;

public class ChatTipsTools {

    /**
     * Time of the last vibration in milliseconds, used to throttle vibrations to one per 400 ms.
     */
    private static long time;
    private static Context appContext;
    /**
     * One shared player is reused for every alert sound, and playAudio resets it before each new
     * source.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Playback starts only once the asynchronous prepare in playAudio has finished.
     */
    private static MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
        }
    };
    /**
     * Both flags default to true until init reads the stored preferences.
     */
    private static boolean isVibrate = true;
    private static boolean isAudio = true;

    public static void init(Context context) {
        appContext = context;
        // The flags are stored as the strings "true" or "false", and any other stored value reads
        // as false.
        isVibrate = SPUtils.get().getString("is_vibrate", "true").equals("true");
        isAudio = SPUtils.get().getString("is_audio", "true").equals("true");
        initAddMeListener(context);
        // setPushListener calls getInstance directly, so this thread polls every 100 ms until the
        // service exists. An interrupt is only printed and the loop keeps waiting.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (TUIChatService.getInstance() == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                setPushListener(context);
            }
        }).start();
    }

    private static void setPushListener(Context context) {
        TUIChatService.getInstance().setPushListener(new IPushListener() {
            @Override
            public void onGroup(MessageInfo msg) {
                LogUtil.e("ac-->setPushListener-->onGroup000");
                // Group-creation tips are skipped: an extra that ends with "创建群组" and carries font
                // colour markup with #5B6B92 raises no alert.
                if (msg.getExtra() != null) {
                    if (msg.getExtra().toString().endsWith("创建群组")) {
                        if (
                                msg.getExtra().toString().contains("#5B6B92") &&
                                        msg.getExtra().toString().contains("<font") &&
                                        msg.getExtra().toString().contains("</font>") &&
                                        msg.getExtra().toString().contains("color=")
                        ) {
                            return;
                        }
                    }
                }

                LogUtil.e("ac-->setPushListener-->onGroup111");


                // No alert is raised when the chat screen is already showing this group.
                if (TUIBaseChatActivity.chatInfo != null && TextUtils.equals(TUIBaseChatActivity.chatInfo.getId(), msg.getGroupId())) {
                    return;
                }
                LogUtil.e("ac-->setPushListener-->onGroup222");
                // A do-not-disturb flag of 1 for the group suppresses the vibration, the sound and
                // the notice.
                if (ChatRevData.getDndFlag(true, msg.getGroupId()) == 1) {
                    return;
                }

                // Vibration and sound come before the group lookup, so they still happen if the
                // lookup fails, though no notice is shown then.
                vibrate();
                playAudio();

                List<String> list = new ArrayList<>();
                list.add(msg.getGroupId());

                // The group name is fetched for the title. If the result list is empty or reading
                // it throws, the fallback title "群发来消息" is kept.
                V2TIMManager.getGroupManager().getGroupsInfo(list, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                        String content = "";
                        if (msg.getExtra() != null) {
                            content = msg.getExtra().toString();
                        }
                        String name = "群发来消息";
                        if (v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() > 0) {
                            try {
                                name = v2TIMGroupInfoResults.get(0).getGroupInfo().getGroupName();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Type "2" marks a group notice, which the tap target later opens as a
                        // group chat.
                        MsgNotificationUtils.showOpenHistoryNotice("2", msg.getGroupId(), context, name, content);
                    }

                    @Override
                    public void onError(int i, String s) {
                        System.out.println(s + "," + i);
                    }
                });


            }

            @Override
            public void onC2C(MessageInfo msg) {

                LogUtil.e("ac-->setPushListener-->onC2cc000：" + msg + "--\n" + TUIBaseChatActivity.chatInfo);

                // Same filters as for groups, keyed by the sender's user id instead of the group
                // id.
                if (TUIBaseChatActivity.chatInfo != null && TextUtils.equals(TUIBaseChatActivity.chatInfo.getId(), msg.getUserId())) {
                    return;
                }
                LogUtil.e("ac-->setPushListener-->onC2cc111");

                if (ChatRevData.getDndFlag(false, msg.getUserId()) == 1) {
                    return;
                }

                vibrate();
                playAudio();
                String content = "";
                if (msg.getExtra() != null) {
                    content = msg.getExtra().toString();
                }
                String name = "好友发来消息";
                // The sender's nickname is used as the title when present, otherwise a fixed
                // fallback.
                if (!TextUtils.isEmpty(msg.getNickName())) {
                    name = msg.getNickName();
                }
                // Type "1" marks a one-to-one notice.
                MsgNotificationUtils.showOpenHistoryNotice("1", msg.getUserId(), context, name, content);

            }
        });
    }

    /**
     * Friend requests become one type "3" notice. With several requests it shows the count, for
     * example "有3位好友请求添加" for three. With exactly one it shows that person's nickname, and an
     * empty list shows nothing. Every such notice uses the same empty id, so a new one replaces
     * the last.
     */
    private static void initAddMeListener(Context context) {
        AddMeListener.setAddMeListener(new OnAddMeListener() {
            @Override
            public void onAddMe(List<FriendApplicationBean> list) {
                if (list.size() > 1) {
                    MsgNotificationUtils.showOpenHistoryNotice("3", "", context, "请求添加好友", "有" + list.size() + "位好友请求添加");
                } else {
                    if (list.size() == 1) {
                        FriendApplicationBean bean = list.get(0);
                        MsgNotificationUtils.showOpenHistoryNotice("3", "", context, "请求添加好友", bean.getNickName() + "-请求添加");
                    }
                }
            }
        });
    }

    public static boolean isIsVibrate() {
        return isVibrate;
    }

    public static boolean isIsAudio() {
        return isAudio;
    }

    /**
     * The in-memory flag changes right away and is also saved as a string for the next init.
     */
    public static void setVibrate(boolean vibrate) {
        isVibrate = vibrate;
        SPUtils.get().put("is_vibrate", String.valueOf(vibrate));
    }

    public static void setAudio(boolean audio) {
        isAudio = audio;
        SPUtils.get().put("is_audio", String.valueOf(audio));
    }

    /**
     * For example, a call at t=1000 vibrates and records 1000. A call at t=1300 is skipped because
     * 300 < 400, and a call at t=1450 vibrates again. Since time starts at 0, the first call
     * always passes.
     */
    private static void vibrate() {
        if (!isVibrate) {
            return;
        }
        long timeNow = System.currentTimeMillis();
        if ((timeNow - time) < 400) {
            return;
        }
        time = System.currentTimeMillis();
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(400);
    }

    /**
     * The asset file "raw/msg.wav" is loaded into the shared player. reset is needed before
     * setDataSource even when a previous sound is still playing. The descriptor can be closed once
     * the source is set, and the prepared listener then starts playback. Any failure is only
     * printed, so a missing asset silences the alert without affecting vibration.
     */
    private static void playAudio() {
        if (!isAudio) {
            return;
        }
        try {
            AssetFileDescriptor asset = appContext.getAssets().openFd("raw/msg.wav");
            mediaPlayer.reset();
            mediaPlayer.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
            asset.close();
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
