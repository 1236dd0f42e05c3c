package com.huawei.hms.hmsscankit;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Huawei Scan Kit's code drawing: the QR code is drawn with zxing (the type is not looked at). */
public class ScanUtil {

    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption option) throws WriterException {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) throw new WriterException("bad arguments");
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, option.margin);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            // Every type gives a QR code here, whereas Scan Kit draws the code format that the
            // type names, such as a barcode.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e.getMessage());
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                pixels[y * width + x] = matrix.get(x, y) ? option.color : option.backgroundColor;
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
