/*
 * Handles a "notice_cancel" broadcast by cancelling the notification given as intId and then
 * opening the matching chat. Type "2" opens a group chat and type "1" a one-to-one chat, each with
 * the given id and name. Any other type only cancels the notice.
 */
package com.tencent.qcloud.tim.demo.king.tools;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class NoticeCancelBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notice_cancel")) {
            int intId = intent.getIntExtra("intId", -1);
            String type = intent.getStringExtra("type");
            String id = intent.getStringExtra("id");
            String name = intent.getStringExtra("name");
            // -1 is the default for a missing intId, and in that case nothing is cancelled or
            // opened.
            if (intId != -1) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(intId);
                if ("2".equals(type)) {
                    TUIKit.startChat(id, name, V2TIMConversation.V2TIM_GROUP);
                } else if ("1".equals(type)) {
                    TUIKit.startChat(id, name, V2TIMConversation.V2TIM_C2C);
                }
            }
        }
    }
}
