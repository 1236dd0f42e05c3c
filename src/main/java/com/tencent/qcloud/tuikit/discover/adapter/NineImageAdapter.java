package com.tencent.qcloud.tuikit.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/** The pictures of a NineGridView: one cell per url, loaded by Glide with the given options. */
public class NineImageAdapter {
    private final Context context;
    private final RequestOptions options;
    private final DrawableTransitionOptions transitionOptions;
    private final List<String> urls;

    public NineImageAdapter(Context context, RequestOptions options, DrawableTransitionOptions transitionOptions, List<String> urls) {
        this.context = context;
        this.options = options;
        this.transitionOptions = transitionOptions;
        this.urls = urls;
    }

    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    public ImageView generateImageView(int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(urls.get(position)).apply(options).transition(transitionOptions).into(imageView);
        return imageView;
    }
}
