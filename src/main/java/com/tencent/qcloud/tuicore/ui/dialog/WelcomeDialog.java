/*
 * Shows a consent dialog whose title comes from the constructor and whose body is a fixed
 * agreement text with two tappable titles inside it. onCreate finds the views, wires the two
 * buttons and attaches ClickableSpan inner classes to the text. Both buttons dismiss the dialog
 * and then notify an optional OnListener. Accepting also writes the "app_agree" flag and calls
 * TUIConfig.setBaseFuncMode(false) first. The link spans read the same listener field at tap time
 * and leave the dialog open.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.view.CommonButton;

public class WelcomeDialog extends Dialog {
    private CommonButton btnNo;
    private CommonButton btnOk;
    /**
     * Optional, and read only when a click happens, so setListener works before or after show();
     * every handler checks it for null first.
     */
    private OnListener listener;
    private final String title;
    private TextView tv_content;
    private TextView tv_title;

    /**
     * Callbacks for the two buttons and the two links in the text. The button callbacks arrive
     * after dismiss() has been called; the link callbacks arrive while the dialog stays open.
     */
    public interface OnListener {
        void onClickNo();

        void onClickOk();

        void onClickYHXY();

        void onClickYS();
    }

    public WelcomeDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the window's default background with a transparent one, so only the layout's
        // own background is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_welcome);
        // A centred, full-width, content-high dialog.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with setCancelable(false) below, back presses and outside taps leave the dialog
        // open, so the user has to pick one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.tv_content = findViewById(R.id.tv_content);
        this.tv_title = findViewById(R.id.tv_title);
        this.tv_title.setText(this.title);
        this.btnNo = findViewById(R.id.btn_no);
        this.btnOk = findViewById(R.id.btn_ok);
        this.btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses before notifying, so the dialog is already closing when the listener's
                // code runs.
                WelcomeDialog.this.dismiss();
                if (WelcomeDialog.this.listener != null) {
                    WelcomeDialog.this.listener.onClickNo();
                }
            }
        });
        this.btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WelcomeDialog.this.dismiss();
                // The flag and the base-function-mode switch are both set before the listener is
                // told, so onClickOk runs after both calls.
                SPAcUtils.putBoolean(WelcomeDialog.this.getContext(), "app_agree", true);
                TUIConfig.setBaseFuncMode(false);
                if (WelcomeDialog.this.listener != null) {
                    WelcomeDialog.this.listener.onClickOk();
                }
            }
        });
        SpannableStringBuilder spanString = new SpannableStringBuilder("欢迎使用博客众聊！为了更好地保障您的个人权益，在使用本产品前，请您认真阅读以下内容：\n您可以通过《博客众聊用户协议》与《博客众聊隐私条例》，了解我们如何收集、使用、存储、保护、对外提供您的个人信息以及您享有的相关权利；\n点击\"同意\"按钮代表你已同意前述协议及以下约定。\n1. 在仅浏览时，我们可能会申请系统设备权限收集国际移动设备识别码，以及收集其他设备信息如网络设备硬件地址、日志信息，用于识别设备，进行信息推送和安全风控，并申请存储权限，用于下载及缓存相关文件。\n2. 我们可能会申请位置权限，用于向你推荐你可能感兴趣的视频及相关信息，或帮助你在发布的信息中展示位置或丰富信息推荐维度。城市区县位置无需使用位置权限，仅通过ip地址确定“同城\"和相关功能中所展示的城市区县等信息，不会收集精确位置信息。\n3. 为了更好的匹配您的兴趣爱好，我们为您增加了快手短视频内容推送功能，它会结合您的观看兴趣推送您喜欢的内容，如果您不希望推送，可以在我的->设置->个人信息与权限关闭。\n博客众聊严格遵守法律法规相关规定，尊重并保护用户隐私。");
        // Offsets are char indices into the text above, end exclusive: 49–57 covers the first
        // title inside 《》 and 60–68 the second. Any edit before them shifts the links.
        // SPAN_INCLUSIVE_EXCLUSIVE (17) takes text inserted at a span's start into it, but not text
        // inserted at its end.
        spanString.setSpan(new TextYHXYClick(), 49, 57, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new TextYSClick(), 60, 68, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the two links would not respond.
        this.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the colour painted behind a link while it is being pressed.
        this.tv_content.setHighlightColor(getContext().getResources().getColor(R.color.halpha_0));
        this.tv_content.setText(spanString);
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    /**
     * Span for the first bracketed title: draws it blue and underlined, and forwards taps to
     * onClickYHXY.
     */
    class TextYHXYClick extends ClickableSpan {
        TextYHXYClick() {
        }

        public void updateDrawState(TextPaint textPaint) {
            // super applies the default link styling first; the next two lines then force blue
            // text and an underline regardless of the theme's link colour.
            super.updateDrawState(textPaint);
            textPaint.setColor(Color.BLUE);
            textPaint.setUnderlineText(true);
        }

        public void onClick(View widget) {
            if (WelcomeDialog.this.listener != null) {
                WelcomeDialog.this.listener.onClickYHXY();
            }
        }
    }

    /**
     * Span for the second bracketed title, styled like the first one; it forwards taps to
     * onClickYS.
     */
    class TextYSClick extends ClickableSpan {
        TextYSClick() {
        }

        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setColor(Color.BLUE);
            textPaint.setUnderlineText(true);
        }

        public void onClick(View widget) {
            if (WelcomeDialog.this.listener != null) {
                WelcomeDialog.this.listener.onClickYS();
            }
        }
    }
}
