/*
 * Tells single from double clicks: each click bumps clickCount and posts a check 200 ms later. The
 * first check to run fires oneClick or doubleClick, then clears all pending checks and resets the
 * count.
 */
package com.tencent.qcloud.tuicore.util;

import android.os.Handler;
import android.view.View;

public class DoubleClickListener implements View.OnClickListener {

  private int clickCount = 0;
  private DoubleClickCallBack myClickCallBack;

  private Handler handler;

  public DoubleClickListener(DoubleClickCallBack callBack) {
    this.myClickCallBack = callBack;
    // new Handler() binds to the Looper of the constructing thread, so the listener must be built
    // on a thread with a Looper, normally the main thread.
    handler = new Handler();
  }

  @Override
  public void onClick(final View v) {
    clickCount++;
    //使用Handler延迟200ms执行
    handler.postDelayed(() -> {
      // Three or more clicks within the window fire neither callback.
      if (clickCount == 1) {
        myClickCallBack.oneClick(v);
      } else if (clickCount == 2) {
        myClickCallBack.doubleClick(v);
      }
      //清空handler延时，并防止影响下次点击
      handler.removeCallbacksAndMessages(null);
      clickCount = 0;
    }, 200);
  }

  public interface DoubleClickCallBack {
    //单击事件调用的方法
    void oneClick(View v);

    //双击事件调用的方法
    void doubleClick(View v);
  }
}
