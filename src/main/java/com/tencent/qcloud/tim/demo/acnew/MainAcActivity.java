/*
 * Hosts the three tab fragments in one container. They stay added once first shown, and each
 * switch shows one and hides the rest in a single transaction. Fragments are tagged "tab" plus
 * their index, so a recreated activity reuses the ones the FragmentManager restored. Intents
 * choose the tab and may open a chat from a tapped notice. EventBus events, registered in onInit
 * and unregistered in onDestroy, drive toasts, logout, closing, tab switches and the comment
 * dialog. A static flag set from elsewhere makes onResume rebuild the screen on the current tab.
 * Activity results go to every added tab and all of its nested fragments.
 */
package com.tencent.qcloud.tim.demo.acnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.widget.CommentDialog;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.RebootActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.FindFragment;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.MyFragment;
import com.tencent.qcloud.tim.demo.acnew.update.UpdateUtil;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoMainFragment;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: its tabs' fragments are shown and hidden by fragment transactions (they
 * react in onHiddenChanged). It handles MainActivityEvent: "1" toasts the message, "token_no"
 * (session expired) logs out, "out" closes it, "tab_video" selects the video tab.
 */
public class MainAcActivity extends BaseAcActivity {

    /**
     * Indexes into both tabs and tabViews, and the values passed as the tab extra.
     */
    public static final int TAB_FIND = 0;
    public static final int TAB_VIDEO = 1;
    public static final int TAB_MY = 2;
    private static final String EXTRA_TAB = "tab_index";
    /**
     * Static so any screen can request a rebuild before this activity resumes; set by setReboot,
     * checked in onResume, cleared by reboot.
     */
    private static boolean rebootPending;

    private final Fragment[] tabs = new Fragment[3];
    private TextView[] tabViews;
    /**
     * -1 matches no tab, so the first selectTab call never returns early.
     */
    private int current = -1;

    public static void start(Context context, int tabIndex, int second) {
        Intent intent = new Intent(context, MainAcActivity.class);
        intent.putExtra(EXTRA_TAB, tabIndex);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Rebuilds the main screen on that tab (through RebootActivity); a pending rebuild is then done. */
    public static void reboot(Activity activity, int tabIndex) {
        // The flag is cleared before the rebuild starts, so the rebuilt screen's onResume does not
        // start another rebuild.
        rebootPending = false;
        RebootActivity.start(activity, tabIndex);
    }

    /** Asks the main screen to rebuild itself when it is next shown. */
    public static void setReboot() {
        setReboot(true);
    }

    public static void setReboot(boolean reboot) {
        rebootPending = reboot;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main_ac);
    }

    @Override
    protected void onInit() {
        tabs[TAB_FIND] = new FindFragment();
        tabs[TAB_VIDEO] = new VideoMainFragment();
        tabs[TAB_MY] = new MyFragment();
        tabViews = new TextView[]{findViewById(R.id.tab_find), findViewById(R.id.tab_video), findViewById(R.id.tab_my)};
        for (int i = 0; i < tabs.length; i++) {
            // The lambda needs an effectively final copy of the loop index.
            int index = i;
            // After recreation the FragmentManager has re-added fragments under these tags; using
            // them instead of the new instances keeps a second copy out of the container.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) tabs[i] = restored;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        // Without a tab extra, the screen opens on the video tab.
        selectTab(getIntent().getIntExtra(EXTRA_TAB, TAB_VIDEO));
        openChatFromNotice(getIntent());
        EventBus.getDefault().register(this);
        // The app config holds the H5 pages (user agreement, privacy policy) the video tab links to.
        BokeUtil.getAppConfig(false);
        UpdateUtil.updateApp(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent that carries a tab changes it, so a notice intent without one keeps the
        // current tab.
        if (intent.hasExtra(EXTRA_TAB)) selectTab(intent.getIntExtra(EXTRA_TAB, TAB_VIDEO));
        openChatFromNotice(intent);
    }

    /** Shows tab index (the first tab when index is none of them) and hides the others. */
    private void selectTab(int index) {
        // Out-of-range input falls back to the first tab, e.g. 5 or -1 gives TAB_FIND.
        if (index < 0 || index >= tabs.length) index = TAB_FIND;
        // Re-selecting the shown tab does nothing, so no empty transaction is committed.
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment tab = tabs[i];
            if (i == index) {
                // The first visit adds the fragment under tag "tab"+i and later visits only show
                // it; tabs never visited are not added, so hiding skips them.
                if (tab.isAdded()) transaction.show(tab);
                else transaction.add(R.id.main_container, tab, "tab" + i);
            } else if (tab.isAdded()) {
                transaction.hide(tab);
            }
            tabViews[i].setSelected(i == index);
        }
        // Committed now so isAdded is already true for the next selectTab and onActivityResult;
        // allowing state loss keeps a switch after the state is saved (e.g. from an event) from
        // throwing.
        transaction.commitNowAllowingStateLoss();
        current = index;
    }

    /** A tapped message notice ("fromType" notice_msg) opens its chat: "type" 1 one-to-one, 2 group. */
    private void openChatFromNotice(Intent intent) {
        // Intents that are not message notices open nothing.
        if (!"notice_msg".equals(intent.getStringExtra("fromType"))) return;
        String type = intent.getStringExtra("type");
        // Any type other than "1" or "2" opens no chat.
        if ("1".equals(type)) {
            TUIKit.startChat(intent.getStringExtra("id"), intent.getStringExtra("name"), V2TIMConversation.V2TIM_C2C);
        } else if ("2".equals(type)) {
            TUIKit.startChat(intent.getStringExtra("id"), intent.getStringExtra("name"), V2TIMConversation.V2TIM_GROUP);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rebootPending) {
            // Passing current makes the rebuilt screen open on the tab that was showing.
            reboot(this, current);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainActivityEvent event) {
        // Codes not listed here are ignored.
        switch (event.getCode()) {
            case "1":
                ToastUtil.toastShortMessage(event.getMsg());
                break;
            case "token_no":
                ToastUtil.toastShortMessage("登录已过期，请重新登录");
                BokeUtil.logout();
                break;
            case "out":
                finish();
                break;
            case "tab_video":
                selectTab(TAB_VIDEO);
                break;
            case "video_comment":
                // Opens the comment dialog for the video carried by the event.
                new CommentDialog(this, event.getVideoBeen()).show();
                break;
        }
    }

    /** Results that come to this activity go on to the tab fragments and theirs. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tabs that were never shown are not added and get no result.
        for (Fragment tab : tabs) {
            if (tab.isAdded()) passResult(tab, requestCode, resultCode, data);
        }
    }

    private static void passResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        // Depth-first: each fragment gets the result before its children, at every nesting level.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            passResult(child, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
