/*
 * Contract for decoding QR codes from a local bitmap or an image URL, with a way to cancel.
 */
package com.dortefen.image.photopicker.util.decodeimage;

import android.graphics.Bitmap;

public interface DecodeImage {
    //本地图片
    void decodeQR(Bitmap bitmap, int delay, DecodeQRListener listener);
    //网络图片url
    void decodeQR(String url, DecodeQRListener listener);

    void decodeQRDelay(String url, int delay, DecodeQRListener listener);

    void cancelDecode();
}
