package com.dortefen.mobile.plugin.qrcode.display.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.image.photopicker.util.decodeimage.DecodeQRImageUtil;
import com.dortefen.image.photopicker.util.decodeimage.QrCodeHandle;
import com.dortefen.mobile.plugin.weblib.R;

import java.io.InputStream;

/**
 * The scanner (action "mis.intent.action.QRCode"). This app has no camera scanning: the code is
 * read from a picture the user picks. With extra "ResultCallback" the text goes back to the caller
 * as "QrResult"; otherwise QrCodeHandle opens it (a web page, or the text shown).
 */
public class QRCodeScanActivity extends AppCompatActivity {
    public static final String ACTION = "mis.intent.action.QRCode";
    private static final int REQUEST_PICK = 1;

    private final DecodeQRImageUtil decoder = new DecodeQRImageUtil();
    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_qrcode_scan);
        hint = findViewById(R.id.tv_scan_hint);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_pick_image).setOnClickListener(v -> pickImage());
        if (savedInstanceState == null) {
            pickImage();
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = readBitmap(data.getData());
        if (bitmap == null) {
            hint.setText(R.string.web_scan_unreadable);
            return;
        }
        // The decoder answers only when it finds a code; until then the hint stays.
        hint.setText(R.string.web_scan_decoding);
        decoder.decodeQR(bitmap, 0, this::onDecoded);
    }

    private Bitmap readBitmap(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private void onDecoded(String text) {
        if (getIntent().getBooleanExtra("ResultCallback", false)) {
            setResult(RESULT_OK, new Intent().putExtra("QrResult", text));
            finish();
        } else {
            QrCodeHandle.getInstance().dealResult(text, this);
        }
    }

    @Override
    protected void onDestroy() {
        decoder.cancelDecode();
        super.onDestroy();
    }
}
