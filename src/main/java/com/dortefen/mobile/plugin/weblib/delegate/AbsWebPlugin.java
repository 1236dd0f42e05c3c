/*
 * Handles one web request on behalf of a host activity. init stores the activity, the request, the
 * result callback and the finish callback in fields, then hands control to the subclass's
 * onCreate. Subclasses report through callbackSuccess or callbackFail; each passes the request id
 * to the result callback and then calls finish, which tells the delegate callback that this
 * request is done. The permission and activity-result hooks are empty, so subclasses override only
 * the ones they need.
 */
package com.dortefen.mobile.plugin.weblib.delegate;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.base.common.json.GSonHelper;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;

import java.util.HashMap;

public abstract class AbsWebPlugin implements FakeActivityDelegate {

    protected Activity activity;
    protected RequestBean requestBean;
    protected IRequestCallBack requestCallBack;
    protected DelegateCallBack delegateCallBack;


    /**
     * The fields are set before onCreate runs, so subclass code and the callback helpers can read
     * them from inside onCreate.
     */
    @Override
    public void init(Activity activity, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack) {
        this.activity = activity;
        this.requestCallBack = requestCallBack;
        this.requestBean = requestBean;
        this.delegateCallBack = delegateCallBack;
        this.onCreate(activity, requestBean, requestCallBack, delegateCallBack);
    }

    @Override
    public void init() {

    }

    public abstract void onCreate(Activity activity, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack);

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    protected void callbackSuccess(HashMap map) {
        // The second argument is always null, and map may itself be null, as BackBtnHidePlugin
        // passes.
        requestCallBack.onSuccess(requestBean.requestId, null, map);
        finish();
    }

    protected void callbackFail(int code, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("message", message);
        // Failure details go out as a JSON string of an object with code and message keys, under
        // the fixed tag "ERROR".
        requestCallBack.onFail(requestBean.requestId, "ERROR", GSonHelper.getGSon().toJson(map), null);
        finish();
    }

    protected void finish() {
        // Both report helpers end here, so requestBean must be non-null by the time either one
        // runs.
        delegateCallBack.onCallFinish(requestBean.requestId);
    }

}
