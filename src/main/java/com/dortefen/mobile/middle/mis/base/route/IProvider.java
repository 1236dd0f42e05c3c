package com.dortefen.mobile.middle.mis.base.route;

/**
 * Marks a routed service: Warehouse files classes of this type under providers.
 */
public interface IProvider {
    void init();
}
