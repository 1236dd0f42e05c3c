/*
 * Lets the user pick a chat font size on a slider, previews it on two sample texts beside the
 * user's avatar, and saves it only after a restart confirmation. The slider callback writes the
 * chosen position into text_position, which is the only state it shares with showDialog. The
 * confirm label in the title bar opens that dialog, and its positive button stores the position in
 * two places and posts a finish-all event.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.king.tools.FontSizeUtils;
import com.tencent.qcloud.tim.demo.widget.FontSizeView;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.kingutils.KingUtils;

import org.greenrobot.eventbus.EventBus;

public class SetFontSizeActivity extends BaseLightActivity {

    private ImageView avatar;
    private FontSizeView fsv_font_size;
    private TextView text1;
    private TextView text2;
    /**
     * Stays 0, the int default, until the slider callback first fires; showDialog saves whatever
     * value it holds at that moment.
     */
    private int text_position;// 当前选择position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_font_size);
        TitleBarLayout set_font_size_title_bar = findViewById(R.id.edit_title_bar);
        avatar = findViewById(R.id.avatar);
        fsv_font_size = findViewById(R.id.fsv_font_size);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        set_font_size_title_bar.setTitle("设置字体大小", ITitleBarLayout.Position.MIDDLE);

        set_font_size_title_bar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        set_font_size_title_bar.getRightIcon().setVisibility(View.GONE);
        // The right side of the title bar shows a text confirm label instead of an icon, and
        // tapping it only opens the dialog, so nothing is saved yet.
        set_font_size_title_bar.getRightTitle().setText(getResources().getString(R.string.sure));
        set_font_size_title_bar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // The avatar URL comes from the shared UserInfo singleton and is loaded by Glide into the
        // preview image.
        String avatar_url = UserInfo.getInstance().getAvatar();
        Glide.with(this)
                .load(avatar_url).into(avatar);
        fsv_font_size.setChangeCallbackListener(new FontSizeView.OnChangeCallbackListener() {
            @Override
            public void onChangeListener(int position) {
                text_position = position;
                // The preview size is a fixed base of 16 times the factor for the position; for
                // example a factor of 1.25 gives 20, which setTextSize(float) reads as sp.
                float v = 16 * FontSizeUtils.getTextSize(position);

                text1.setTextSize(v);
                text2.setTextSize(v);
            }
        });
        // Start the slider at the saved type, once the listener is there, so the preview and the
        // position saved on confirm begin at the current size.
        fsv_font_size.setDefaultPosition(FontSizeUtils.getText_size_type());
    }

    /**
     * 显示 设置字体大小 对话框
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建对话框
        builder.setTitle("设置字体大小");
        builder.setMessage("设置字体需要重启应用，您确定重启吗？");
        //设置正面按钮
        builder.setPositiveButton("重启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both stores get the same position so they agree; the new size is meant to apply
                // after the restart the message announces.
                FontSizeUtils.saveSizeType(text_position);
                KingUtils.saveSizeType(text_position);
                // Posts the plain string "finish_all_activity" on the default EventBus; only
                // String subscribers that check for this value react.
                EventBus.getDefault().post("finish_all_activity");
            }
        });
        //设置取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Empty on purpose: AlertDialog closes itself on a button click, and nothing is saved.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
