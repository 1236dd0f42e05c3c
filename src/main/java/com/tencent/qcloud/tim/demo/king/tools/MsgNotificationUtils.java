/*
 * Posts a notification for a chat or a friend request and makes a tap open MainAcActivity with the
 * conversation details. The id string is the channel id, and its hashCode is the notification id
 * and the PendingIntent request code. A second call with the same id therefore replaces the
 * earlier notice and its tap target instead of adding a new one.
 */
package com.tencent.qcloud.tim.demo.king.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;

public class MsgNotificationUtils {
    public static void showOpenHistoryNotice(String type, String id, Context context, String name, String content) {
        int mNotId = id.hashCode();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, a notification needs a channel, so one is created per id, named after
        // the title and described by the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.enableLights(true);//是否开启通知指示灯
            channel.setLightColor(ContextCompat.getColor(context, R.color.black));//指示灯颜色
            channel.setShowBadge(true); //是否显示桌面角标
            channel.setDescription(content);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);
        // setOnlyAlertOnce keeps a replacement notice under the same id from sounding again. The
        // app plays its own sound in ChatTipsTools.
        builder.setContentTitle(name)  //通知栏标题
                .setContentText(content) //通知栏内容
                .setOnlyAlertOnce(true)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_launcher)
                .setColor(ContextCompat.getColor(context, R.color.black));

        // The activity reads fromType "notice_msg" with id, type and name to decide which chat to
        // open. NEW_TASK is required because the launch comes from outside an activity.
        Intent intent = new Intent(context, MainAcActivity.class);
        intent.putExtra("fromType", "notice_msg");
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 每个会话使用各自的请求码，避免新通知作废旧通知的点击跳转
        PendingIntent pendingIntent = PendingIntent.getActivity(context, mNotId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        // The notice is dismissed when tapped.
        builder.setAutoCancel(true);
        manager.notify(mNotId, builder.build());
    }

}
