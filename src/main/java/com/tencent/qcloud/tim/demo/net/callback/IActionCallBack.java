/*
 * Callback that receives an action's integer code, result and extra map.
 */
package com.tencent.qcloud.tim.demo.net.callback;

import java.util.HashMap;

public interface IActionCallBack {
    void onActionCallBack(int what, Object result, HashMap extra);
}
