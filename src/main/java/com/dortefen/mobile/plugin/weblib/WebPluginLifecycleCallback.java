/*
 * Component lifecycle hook that starts ToolProcessService with an explicit Intent when the
 * application is created. Exceptions from startService, such as Android's background-start
 * restrictions, are printed and swallowed, so startup continues. Every other callback does
 * nothing, and getKey and getTag return null.
 */
package com.dortefen.mobile.plugin.weblib;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.dortefen.androidcomponent.core.ProcessAnnotation;
import com.dortefen.androidcomponent.lifecycle.ComponentLifeCycleDelegate;
import com.dortefen.mobile.plugin.weblib.service.ToolProcessService;

/**
 * The annotation carries a process name, but onAppCreate does not compare its processName argument
 * against it.
 */
@ProcessAnnotation(processName = "com.dortefen.crm")
public class WebPluginLifecycleCallback implements ComponentLifeCycleDelegate {
    @Override
    public void onAppCreate(Application context, String processName) {

        try {
            Intent intent = new Intent(context, ToolProcessService.class);
            context.startService(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate(Application context, String processName) {
    }

    @Override
    public void onLowMemory(Application context, String processName) {

    }

    @Override
    public void onTrimMemory(Application context, String processName, int level) {

    }

    @Override
    public void onConfigurationChanged(Application context, String processName, Configuration newConfig) {

    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }
}
