/*
 * Shows a dialog with a QR code for a user or a group, next to the avatar, the nickname and a
 * label for the kind. The constructor only stores the values. onCreate binds the views, encrypts
 * the id and type into the QR payload, draws it with HMS Scan Kit and wires two save paths. Both
 * the save button and the long-press menu capture the whole qrcode_ll container, not just the QR
 * image, and write it to the gallery, closing the dialog on success.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.been.QrBeen;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.util.encrypt.AesUtil;

public class QrDialog extends Dialog {
    ImageView qrcode;
    Button saveBtn;
    ImageView userIconIv;
    TextView userNameTv;
    TextView type_tv;
    LinearLayout qrll;

    private String id;
    private String nickname;
    /**
     * 0 selects the friend label; any other value is shown with the group chat label.
     */
    private int type;
    private String imgUrl;

    public QrDialog(@NonNull Context context, String id, String nickname, String imgUrl, int type) {
        super(context);
        this.id = id;
        this.nickname = nickname;
        this.type = type;
        this.imgUrl = imgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background leaves only the layout's own drawing visible; the
        // window spans the screen width and wraps its content height.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_qrcode);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Both a back press and a tap outside close the dialog without saving.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        qrcode = findViewById(R.id.qr_iv);
        userIconIv = findViewById(R.id.user_icon_iv);
        userNameTv = findViewById(R.id.username_tv);
        type_tv = findViewById(R.id.type_tv);
        qrll = findViewById(R.id.qrcode_ll);
        saveBtn = findViewById(R.id.save_btn);

        // An empty or null URL falls back to the bundled default avatar.
        if (TextUtils.isEmpty(imgUrl)) {
            GlideUtil.showCirAngleImage(R.drawable.default_user_icon, userIconIv);
        } else {
            GlideUtil.showCirAngleImage(imgUrl, userIconIv);
        }
        userNameTv.setText(nickname);
        // Any type other than 0, including unexpected values, gets the group label.
        if (type == 0) {
            type_tv.setText("好友");
        } else {
            type_tv.setText("群聊");
        }
        try {
            // The QR payload is the JSON of id and type, AES-encrypted and prefixed with
            // "bokeim". A reader must strip that prefix before decrypting.
            QrBeen qrBeen = new QrBeen(id, type);
            // 生成二维码bitmap
            HmsBuildBitmapOption hmsBuildBitmapOption = new HmsBuildBitmapOption.Creator()
                    .setBitmapMargin(1)
                    .setBitmapColor(Color.BLACK)
                    .setBitmapBackgroundColor(Color.WHITE)
                    .create();
            Gson gson = new Gson();
            // Gson serialises QrBeen's fields, so renaming or adding fields there changes the
            // payload that readers must parse.
            String json = gson.toJson(qrBeen);
            LogUtil.e("ac-->AES-->要加密的数据：" + json);
            String qrData = "bokeim" + AesUtil.aesEncrypt(json, "YOUR_16_BYTE_KEY");
            // Renders the payload into a 700 by 700 pixel bitmap, black on white with the margin
            // set above.
            Bitmap bitmap = ScanUtil.buildBitmap(qrData, 3, 700, 700, hmsBuildBitmapOption);
            qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Toast.makeText(getContext(), "参数错误！", Toast.LENGTH_SHORT).show();
        }
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Captures the qrcode_ll container as drawn on screen, so the saved picture
                    // holds whatever that layout shows around the code.
                    Bitmap qrBp = ImageUtil.getViewBp(qrll);
                    if (ImageUtil.saveImageToGallery(getContext(), qrBp)) {
                        ToastUtil.toastShortMessage("保存成功");
                        dismiss();
                    } else {
                        ToastUtil.toastShortMessage("保存失败");
                    }
                } catch (Exception e) {
                    ToastUtil.toastShortMessage("保存失败");
                    e.printStackTrace();
                }
            }
        });
        qrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String[] items = {"保存图片"};
                AlertDialog.Builder listDialog =
                        new AlertDialog.Builder(getContext());
                // which is the tapped index in items, and 0 is the only entry. On success both the
                // menu and the QR dialog are closed.
                listDialog.setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        Bitmap qrBp = ImageUtil.getViewBp(qrll);
                        if (ImageUtil.saveImageToGallery(getContext(), qrBp)) {
                            ToastUtil.toastShortMessage("保存成功");
                            dialog.dismiss();
                            dismiss();
                        } else {
                            ToastUtil.toastShortMessage("保存失败");
                        }
                    }
                });
                listDialog.show();
                // Returning true consumes the long press so it does not also count as a normal
                // click.
                return true;
            }
        });
    }
}
