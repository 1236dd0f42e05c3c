/*
 * Shows two switches, one for video push and one for device-read consent, taking their starting
 * state from TUIConfig. Each toggle writes the new value to TUIConfig and to SPAcUtils
 * preferences, then recomputes whether MainAcActivity should reboot. The values read at open are
 * kept, so a switch flipped and flipped back no longer asks for a reboot.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

public class PersonalPrivacyActivity extends BaseAcActivity {
    private CommonMenuLayout mCmlVideoPush, mCmlDevicesRead;
    /**
     * Current switch values; each change event flips them rather than reading the event's checked
     * argument.
     */
    private boolean isVideoPush, isAgree;
    /**
     * Snapshot taken in onInit and compared by updateReboot.
     */
    private boolean lastVideoPushState, lastAgreeState;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalPrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_personal_privacy);
    }

    @Override
    protected void onInit() {
        mCmlVideoPush = findViewById(R.id.cml_video_push);
        mCmlDevicesRead = findViewById(R.id.cml_devices_read);

        isVideoPush = TUIConfig.isOpenVideoPush();
        lastVideoPushState = isVideoPush;

        // Consent is the inverse of base-function mode: agreeing means base mode is off.
        isAgree = !TUIConfig.isBaseFuncMode();
        lastAgreeState = isAgree;

        // The checked state is set before the listener is attached, so the initial value does not
        // trigger a save or a reboot check.
        mCmlVideoPush.getSwitchRight().setChecked(isVideoPush);
        mCmlVideoPush.getSwitchRight().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Flipping the flag stays in step with the switch only while every checked change
                // reaches this listener exactly once.
                isVideoPush = !isVideoPush;
                TUIConfig.setVideoPushState(isVideoPush);
                SPAcUtils.putBoolean(PersonalPrivacyActivity.this, "videoPushState", isVideoPush);
                updateReboot();
            }
        });
        mCmlDevicesRead.getSwitchRight().setChecked(isAgree);
        mCmlDevicesRead.getSwitchRight().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAgree = !isAgree;
                // Stored inverted, matching how isAgree was derived from base-function mode in
                // onInit.
                TUIConfig.setBaseFuncMode(!isAgree);
                SPAcUtils.putBoolean(PersonalPrivacyActivity.this, "app_agree", isAgree);
                updateReboot();
            }
        });
    }

    /**
     * Reboot is flagged only while either switch differs from its value at open. Example: with the
     * other switch untouched, opened true, toggled to false gives true; toggled back gives false.
     */
    private void updateReboot() {
        MainAcActivity.setReboot(isVideoPush != lastVideoPushState || isAgree != lastAgreeState);
    }

}
