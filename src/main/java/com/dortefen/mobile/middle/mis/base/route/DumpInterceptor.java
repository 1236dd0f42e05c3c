package com.dortefen.mobile.middle.mis.base.route;

/**
 * A one-shot interceptor handed in through IRouter.addDumpInterceptors.
 */
public interface DumpInterceptor extends IInterceptor {
}
