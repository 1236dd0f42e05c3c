/*
 * Fills the global interceptor list by creating each class in Warehouse.interceptors with its
 * no-argument constructor. Classes are taken in ascending key order because that map is a TreeMap,
 * and the init argument is not read.
 */
package com.dortefen.mobile.middle.mis.base.route;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class InterceptServiceImp extends InterceptService<IInterceptor> {

    @Override
    public void init(List<IInterceptor> intercptors) {
        if (Warehouse.interceptors.size() > 0) {
            try {
                Set<Map.Entry<Integer, Class<?>>> entrySet = Warehouse.interceptors.entrySet();
                for (Map.Entry<Integer, Class<?>> entry : entrySet) {
                    mIInterceptors.add((IInterceptor) entry.getValue().newInstance());
                }
            } catch (Exception e) {
                // An exception stops the loop, and the instances already added are kept.
                e.printStackTrace();
            }
        }
    }

}
