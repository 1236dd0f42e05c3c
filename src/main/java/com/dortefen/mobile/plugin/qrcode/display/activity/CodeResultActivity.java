/*
 * Displays the text passed in the "scan_result" extra, with a back button that closes the screen.
 */
package com.dortefen.mobile.plugin.qrcode.display.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.mobile.plugin.weblib.R;

/**
 * Shows a scanned code that is not a web address (extra "scan_result").
 */
public class CodeResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_code_result);
        ((TextView) findViewById(R.id.tv_scan_result)).setText(getIntent().getStringExtra("scan_result"));
        // Back only finishes the activity; no result is returned to a caller.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
