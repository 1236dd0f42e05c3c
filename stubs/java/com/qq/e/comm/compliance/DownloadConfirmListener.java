// Stand-in for the GDT ad SDK's (com.qq.e) app-download confirmation hook. The stand-in ads download
// nothing, so they keep the listener and never ask it.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String appInfoUrl, Callback callback);

    interface Callback {
        void onConfirm();

        void onCancel();
    }
}
