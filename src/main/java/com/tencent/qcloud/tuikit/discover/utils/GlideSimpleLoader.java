/*
 * Adapts Glide to the image viewer's loader: each load starts one Glide request for the uri and
 * forwards its outcome to the viewer's callback.
 */
package com.tencent.qcloud.tuikit.discover.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads the image viewer's pictures with Glide. */
public class GlideSimpleLoader implements ImageWatcher.Loader {
    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        // The no-argument CustomTarget loads the original size, and Glide.with ties the request to
        // the context's lifecycle.
        Glide.with(context).load(uri).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                lc.onLoadFailed(errorDrawable);
            }

            // Empty: the target keeps no reference of its own to the drawable.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
