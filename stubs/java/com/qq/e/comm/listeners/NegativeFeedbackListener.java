// Stand-in for the GDT ad SDK's (com.qq.e) complaint listener; the stand-in ads take no complaints.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
