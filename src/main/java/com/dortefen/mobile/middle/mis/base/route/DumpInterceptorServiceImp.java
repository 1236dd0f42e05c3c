/*
 * Runs a caller-supplied list of dump interceptors through the shared interception walk, and
 * destory empties that same list object.
 */
package com.dortefen.mobile.middle.mis.base.route;

import java.util.List;

public class DumpInterceptorServiceImp extends InterceptService<DumpInterceptor> {

    @Override
    void init(List<DumpInterceptor> intercetors) {
        mIInterceptors = intercetors;
    }

    @Override
    public void destory() {
        super.destory();
        mIInterceptors.clear();
    }
}
