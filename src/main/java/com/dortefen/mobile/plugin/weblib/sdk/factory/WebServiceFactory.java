/*
 * Lazily created singleton that looks up WebService handlers by a message string in a map that
 * ServiceMaps fills when the factory is built.
 */
package com.dortefen.mobile.plugin.weblib.sdk.factory;

import com.dortefen.mobile.plugin.weblib.sdk.service.ServiceMaps;
import com.dortefen.mobile.plugin.weblib.sdk.service.WebService;

import java.util.HashMap;

public class WebServiceFactory {
    private HashMap<String, WebService> serviceMaps = new HashMap<>();

    private WebServiceFactory(){
        // The ServiceMaps instance is not kept; only the map passed to it is read later by
        // createService.
        new ServiceMaps(serviceMaps);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built factory to
     * other threads.
     */
    private static volatile WebServiceFactory mInstance = null;
    public static WebServiceFactory getInstance(){
        if (mInstance == null){
            synchronized (WebServiceFactory.class){
                if (mInstance == null)
                    mInstance = new WebServiceFactory();
            }
        }
        return mInstance;
    }

    public WebService createService(String msg){
        // Returns null for any message with no registered service.
        return serviceMaps.get(msg);
    }
}
