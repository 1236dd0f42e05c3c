package com.tencent.qcloud.tuikit.tuichat;

import static com.tencent.qcloud.tim.demo.testing.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuikit.ImSteps;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IPushListener;
import com.tencent.qcloud.tuikit.tuichat.util.BokeChatUtil;
import com.tencent.qcloud.tuikit.tuicontact.util.AddMeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Test
    public void newMessagesAndFriendRequestsReachTheAppsListenersWithTheSendersShownName() {
        TestApp.start();
        TestApp.signIn();
        ImSteps.befriend("100001");
        ImSteps.remark("100001", "小林");
        ImSteps.awaitDone(cb -> V2TIMManager.getInstance().joinGroup("200001", "", cb));
        List<String> got = new ArrayList<>();
        TUIChatService.getInstance().setPushListener(new IPushListener() {
            @Override
            public void onGroup(MessageInfo msg) {
                got.add("group " + msg.getGroupId() + " " + BokeChatUtil.getShowName(msg) + ": " + msg.getExtra());
            }

            @Override
            public void onC2cc(MessageInfo msg) {
                got.add(msg.getUserId() + " " + BokeChatUtil.getShowName(msg) + ": " + msg.getExtra());
            }
        });
        AddMeListener.setAddMeListener(items -> got.add("requests " + items.size() + " " + items.get(items.size() - 1).getNickName()));

        V2TIMManager im = V2TIMManager.getInstance();
        im.receiveMessage("100001", null, V2TIMManager.getMessageManager().createTextMessage("你好"));
        im.receiveMessage("100002", null, V2TIMManager.getMessageManager().createTextMessage("在吗"));
        im.receiveMessage("100003", "200001", V2TIMManager.getMessageManager()
                .createCustomMessage("{}".getBytes(StandardCharsets.UTF_8), "短视频", null));
        im.receiveFriendApplication("100002", "hi");
        assertTrue(waitFor(() -> got.size() == 4));
        im.receiveFriendApplication("100003", "hi");

        assertTrue(waitFor(() -> got.size() == 5));
        assertEquals(Arrays.asList("100001 小林: 你好", "100002 老周: 在吗", "group 200001 小雨: 短视频",
                "requests 1 老周", "requests 2 小雨"), got);
    }
}
