package com.tencent.qcloud.tuikit.tuichat.ui.page;

/** Stand-in for the IM UI kit's group chat screen (the kit can't be had): see TUIC2CChatActivity. */
public class TUIGroupChatActivity extends TUIC2CChatActivity {
}
