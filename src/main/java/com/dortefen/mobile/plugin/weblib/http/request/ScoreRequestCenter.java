/*
 * Sends an app rating. startScore copies appId, appName, score and comment from the H5AppScoreBean
 * into body parameters, then hands a runnable to BaseRequestCenter.execute under the given tag;
 * its run method creates a ScoreRequest and executes it.
 */
package com.dortefen.mobile.plugin.weblib.http.request;

import com.tencent.qcloud.tim.demo.net.request.BaseRequestCenter;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.net.MyRequestRunnable;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.dortefen.mobile.plugin.weblib.bean.H5AppScoreBean;

public class ScoreRequestCenter extends BaseRequestCenter {

    public void startScore(final String requestID, final String tag, H5AppScoreBean scoreBean, IRequestUICallBack iCallback) {
        final ParamsArrayList paramsArrayList = new ParamsArrayList();
        paramsArrayList.addString("appId", scoreBean.getAppId());
        paramsArrayList.addString("appName", scoreBean.getAppName());
        // The numeric score is turned into a string so it goes through addString like the other
        // fields.
        paramsArrayList.addString("score", scoreBean.getScore() + "");
        paramsArrayList.addString("comment", scoreBean.getComment());
        // Null is passed where URL parameters would go, so only the body carries the score fields.
        execute(tag, new MyRequestRunnable(requestID, tag, null, paramsArrayList, iCallback) {
            @Override
            public void run() {
                ScoreRequest task = new ScoreRequest(iCallback);
                task.execute(requestID, tag, urlParams, bodyParams);
            }
        });
    }

}
