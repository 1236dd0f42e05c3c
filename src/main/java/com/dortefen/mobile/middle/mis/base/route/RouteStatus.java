/*
 * Kinds of route outcome. ContextValidator and FragmentProcessor report FAILED, the validator and
 * IntentProcessor report NOT_FOUND, and success is SUCCED.
 */
package com.dortefen.mobile.middle.mis.base.route;

public enum RouteStatus {
    SUCCED,
    INTERCEPT,
    NOT_FOUND,
    FAILED
}
