package com.tencent.qcloud.tim.demo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.danikula.videocachenew.HttpProxyCacheServer;
import com.dortefen.mobile.middle.mis.base.route.Router;
import com.tencent.qcloud.tim.demo.king.sdk.TpnsUtils;
import com.tencent.qcloud.tim.demo.king.tools.ChatTipsTools;
import com.tencent.qcloud.tim.demo.king.tools.MyActivities;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;

/**
 * The app's Application: makes itself BaseApplication's instance, restores the privacy consent
 * ("app_agree": base-function mode until agreed) and the video push switch, keeps track of the
 * live activities, and holds the video cache.
 */
public class DemoApplication extends BaseApplication {

    /** Whether the "hot" badge shows on the video screen's third tab; cleared once that tab is opened. */
    public static boolean isShowBokeHot = true;

    /** The live activities: text size of each screen, and closing them all on "finish_all_activity". */
    private final MyActivities myActivities = new MyActivities();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpProxyCacheServer proxy;
    private boolean privacyInitDone;

    public static DemoApplication getInstance() {
        return (DemoApplication) instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        Router.init(this);
        TUIChatService.init(this);
        TUIContactService.init(this);
        TUIConversationService.init();
        boolean agree = SPAcUtils.getBoolean(this, "app_agree", false);
        TUIConfig.setBaseFuncMode(!agree);
        TUIConfig.setVideoPushState(SPAcUtils.getBoolean(this, "videoPushState", true));
        if (agree) {
            initWithAgreePrivacy(null);
        }
    }

    /** The SDK set-up that needs the user's consent, done once; then changeRunnable runs, if any. */
    @Override
    public void initWithAgreePrivacy(Runnable changeRunnable) {
        if (!privacyInitDone) {
            privacyInitDone = true;
            super.initWithAgreePrivacy(changeRunnable);
            ChatTipsTools.init(this);
            TpnsUtils.init(this);
        }
        if (changeRunnable != null) {
            changeRunnable.run();
        }
    }

    /** The live activity of that class, or null. */
    public Activity getActivity(Class<?> cls) {
        return myActivities.getActivity(cls);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) proxy = new HttpProxyCacheServer(this);
        return proxy;
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            myActivities.onActivityDestroyed(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            myActivities.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
