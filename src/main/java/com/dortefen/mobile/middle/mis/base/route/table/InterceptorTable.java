package com.dortefen.mobile.middle.mis.base.route.table;

import java.util.Map;

/**
 * A generated table of global interceptors, keyed by priority.
 */
public interface InterceptorTable {
    void handle(Map<Integer, Class<?>> interceptorMap);
}
