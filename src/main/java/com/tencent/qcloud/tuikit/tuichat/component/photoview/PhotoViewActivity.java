package com.tencent.qcloud.tuikit.tuichat.component.photoview;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;

/** Shows the picture of "image_preview_url" (a file path or URL) full screen; a tap closes it. */
public class PhotoViewActivity extends BaseLightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ImageView photo = findViewById(R.id.photo_view);
        Glide.with(this).load(getIntent().getStringExtra("image_preview_url")).into(photo);
        photo.setOnClickListener(v -> finish());
    }
}
