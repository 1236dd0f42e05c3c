package com.dortefen.image.photopicker.util.decodeimage;

/**
 * Callback that receives the decoded QR text, which is not always a URL.
 */
public interface DecodeQRListener {

    void decodeQR(String url);
}
