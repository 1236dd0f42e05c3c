package com.dortefen.mobile.middle.mis.base.route.table;

import java.util.Map;

/**
 * A generated table of routes: puts each path with its activity, fragment or provider class.
 */
public interface RouteTable {
    void handle(Map<String, Class<?>> routeTableMap);
}
