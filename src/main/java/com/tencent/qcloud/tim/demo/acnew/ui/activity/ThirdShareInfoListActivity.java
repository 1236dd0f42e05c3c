/*
 * Reuses the WebViewActivity screen to show third-party sharing information fetched from the
 * server through PermissionMgr.thirdShareInfo. On success, the record's content is treated as a
 * link if it starts with "http" and as inline content otherwise, and the record title is passed
 * along in both cases. A failed request or a parse error shows a failure toast and closes the
 * screen.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tuicore.been.ThirdShare;
import com.tencent.qcloud.tuicore.been.ThirdShareWrap;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.dialog.PermissionMgr;
import com.tencent.qcloud.tuicore.util.ToastUtil;

public class ThirdShareInfoListActivity extends WebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PermissionMgr.thirdShareInfo(new JsonCallback<ResponseBean<ThirdShareWrap>>() {
            @Override
            public void onSuccess(Response<ResponseBean<ThirdShareWrap>> response) {
                try {
                    ThirdShare record = response.body().getData().getRecord();
                    // A missing record or missing content leaves the page as it is, with no toast;
                    // "https" links also match the "http" prefix.
                    if (record != null && record.getContent() != null) {
                        if (record.getContent().startsWith("http")) {
                            loadUrl(record.getContent(), record.getTitle());
                        } else {
                            loadData(record.getContent(), record.getTitle());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions here, such as a null body or null data, are handled the same way
                    // as a network error.
                    ToastUtil.toastLongMessage("获取内容失败");
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<ResponseBean<ThirdShareWrap>> response) {
                super.onError(response);
                ToastUtil.toastLongMessage("获取内容失败");
                finish();
            }
        });
    }

    /**
     * Starts the screen with no extras; all of its content comes from the request made in
     * onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ThirdShareInfoListActivity.class));
    }
}
