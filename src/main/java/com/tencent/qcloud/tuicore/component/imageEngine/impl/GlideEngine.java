/*
 * Static wrappers that load an image from a URL, a resource id or a Uri into an ImageView with
 * Glide. showImage and showCirImage bind the request to a Context and show a placeholder while
 * loading, and showCirImage also crops to a circle. The loadImage overloads bind to the view
 * itself and apply no options.
 */
package com.tencent.qcloud.tuicore.component.imageEngine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tuicore.R;

/** The UI kit's image loading through Glide. */
public class GlideEngine {

    public static void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.ac_ic_default)).into(imageView);
    }

    public static void showCirImage(Context context, String url, ImageView imageView) {
        // circleCropTransform supplies the circle crop, and the round default icon is chained on
        // as its placeholder.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.default_user_icon_circle)).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        // Glide.with(view) ties the request to the lifecycle of the screen that holds the view, so
        // the load stops when that screen goes away.
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public static void loadImage(ImageView imageView, Uri uri) {
        Glide.with(imageView).load(uri).into(imageView);
    }
}
