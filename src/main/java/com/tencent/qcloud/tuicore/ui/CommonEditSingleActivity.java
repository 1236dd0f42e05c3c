/*
 * Single-field edit screen: onInit reads the title, from and content extras, prefills the EditText
 * with content and sets the bar title when one was given. Tapping the back bar's end text posts an
 * EditEvent with the from code and the entered text on the default EventBus, then finishes. The
 * opening screen therefore receives the result as an event rather than as an activity result.
 * Empty input only shows a toast.
 */
package com.tencent.qcloud.tuicore.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.event.EditEvent;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import org.greenrobot.eventbus.EventBus;

public class CommonEditSingleActivity extends BaseAcActivity implements View.OnClickListener {
    AppBackBar appBackBar;
    EditText etContent;
    // 用于传递title标题
    private String title;
    // 用于Event的标记FormCode
    private String fromCode;
    // 输入框默认填充的内容
    private String content;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_common_edit_single);
    }

    @Override
    protected void onInit() {
        // 设置顶部状态栏
        setStateBgColor(R.color.theme_grey_bg, true);
        title = getIntent().getStringExtra("title");
        fromCode = getIntent().getStringExtra("from");
        // A missing content extra is null, which the EditText shows as empty text.
        content = getIntent().getStringExtra("content");
        initView();
    }

    private void initView() {
        appBackBar = findViewById(R.id.app_back_bar);
        etContent = findViewById(R.id.et_content);
        etContent.setText(content);
        appBackBar.setOnBarEndTextClickListener(() -> {
            String contentStr = etContent.getText().toString();
            if (StringUtils.isEmptyOrNull(contentStr)) {
                ToastUtil.toastShortMessage("请输入内容");
                return;
            }
            // 发送编辑结果至上一页
            EventBus.getDefault().post(new EditEvent(fromCode, contentStr));
            finish();
        });
        if (!StringUtils.isEmptyOrNull(title)) {
            appBackBar.setTitle(title);
        }
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
