/*
 * Lets an activity drive a request handler: the activity calls init to start it, then forwards the
 * permission results and activity results it receives so the handler can finish its work.
 */
package com.dortefen.mobile.plugin.weblib.delegate;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.middle.mis.base.route.IProvider;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;

public interface FakeActivityDelegate extends IProvider {

    void init(Activity activity, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
