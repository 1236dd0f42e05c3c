package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tuicore.util.CountDownTimerUtil;

/** The "send code" button of an SMS form: start() disables it for 60 s, counting down on its text. */
public class VerifyCodeButton extends CommonButton {
    private CharSequence idleText;
    private CountDownTimerUtil timer;

    public VerifyCodeButton(Context context) {
        this(context, null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (timer != null) {
            return;
        }
        idleText = getText();
        setEnabled(false);
        timer = CountDownTimerUtil.getCountDownTimer().setMillisInFuture(60 * 1000).setCountDownInterval(1000)
                .setTickDelegate(millisUntilFinished -> setText((millisUntilFinished / 1000) + "s"))
                .setFinishDelegate(() -> {
                    timer = null;
                    setText(idleText);
                    setEnabled(true);
                })
                .start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(idleText);
            setEnabled(true);
        }
    }
}
