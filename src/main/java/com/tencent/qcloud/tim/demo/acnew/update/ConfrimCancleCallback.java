/*
 * Callback pair the update dialog calls when its confirm or cancel button is tapped.
 */
package com.tencent.qcloud.tim.demo.acnew.update;

public interface ConfrimCancleCallback {
    void confirm();
    void cancle();
}
