/*
 * Keeps a list of live activities so that all of them can be finished together when the default
 * EventBus posts the string "finish_all_activity". The lifecycle owner must forward
 * onActivityResumed and onActivityDestroyed for the list to stay current. On the first resume of
 * each activity instance, font scaling is applied to it and fragment callbacks are registered.
 * Those callbacks then size each fragment's view on its first resume.
 */
package com.tencent.qcloud.tim.demo.king.tools;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyActivities {

    private List<Activity> activityList = new ArrayList<>();

    /**
     * The guard avoids registering the same instance twice, which EventBus rejects.
     */
    public MyActivities() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEventBus(String event) {
        if ("finish_all_activity".equals(event)) {
            for (Activity activity : activityList) {
                activity.finish();
            }
        }
    }

    /**
     * Matches the exact class only, so a subclass does not match. Returns the first match in
     * resume order, or null.
     */
    public Activity getActivity(Class activity) {
        for (Activity activity1 : activityList) {
            if (activity1.getClass() == activity) {
                return activity1;
            }
        }
        return null;
    }

    /**
     * The contains check makes font setup and fragment registration happen once per activity
     * instance, until onActivityDestroyed removes it.
     */
    public void onActivityResumed(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
            FontSizeUtils.initFontScale(activity);
            if (activity instanceof FragmentActivity) {
                registerFragmentLifecycleCallbacks((FragmentActivity) activity);
            }
        }
    }

    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }


    /**
     * 监听fragment，动态设置字体
     */
    private void registerFragmentLifecycleCallbacks(FragmentActivity activity) {
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // Remembers fragment instances so font sizing runs once per fragment view, on its first
            // resume.
            Map<Fragment, Boolean> fragmentMap = new HashMap<>();

            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                super.onFragmentResumed(fm, f);
                if (fragmentMap.get(f) == null) {
                    fragmentMap.put(f, true);
                    FontSizeUtils.rootView(f.getView());
                }
            }

            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                super.onFragmentViewDestroyed(fm, f);
                fragmentMap.remove(f);
            }
        }, false);
    }
}
