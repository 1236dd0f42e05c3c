/*
 * Holds one image Uri in a public field set at construction.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.net.Uri;

public class ImageUrlEvent {
    public ImageUrlEvent(Uri uri) {
        this.uri = uri;
    }
    public Uri uri;
}
