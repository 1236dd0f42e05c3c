/*
 * The listener travels in a static field, not in the Intent, so this screen must be opened through
 * startTextSelection. Opening it again replaces the earlier listener. Confirming takes the
 * listener and clears the field, so each listener is called at most once.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;

/**
 * Edits one line of text: the Bundle gives "title", "limit" (most characters, when above 0) and
 * optionally "init_content". Confirming hands the text to the listener and closes the screen.
 */
public class SelectionActivity extends BaseLightActivity {
    /**
     * Holds the listener, and whatever it captures, until confirm clears it.
     */
    private static OnResultReturnListener sOnResultReturnListener;

    public static void startTextSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        Intent intent = new Intent(context, SelectionActivity.class);
        intent.putExtras(bundle);
        // A context that is not an Activity can only start an activity in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Set before startActivity, so it is already in place when the screen's confirm button can
        // be pressed.
        sOnResultReturnListener = listener;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        setStateBgColor();
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("title"));
        EditText input = findViewById(R.id.et_content);
        // getInt gives 0 when "limit" is absent, which means no limit.
        int limit = extras.getInt("limit");
        if (limit > 0) {
            // This replaces any input filters the layout set on the field.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        String initContent = extras.getString("init_content");
        if (initContent != null) {
            input.setText(initContent);
            // Puts the cursor at the end of the existing text.
            input.setSelection(input.getText().length());
        }
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // The field is cleared before the call, so a listener that opens another selection
            // from onReturn keeps its new listener.
            OnResultReturnListener listener = sOnResultReturnListener;
            sOnResultReturnListener = null;
            if (listener != null) {
                listener.onReturn(input.getText().toString());
            }
            // The screen closes even when no listener is waiting.
            finish();
        });
    }

    public interface OnResultReturnListener {
        void onReturn(Object res);
    }
}
