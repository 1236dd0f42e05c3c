/*
 * Gives the image viewer a centered white line of page dots, one character per picture, rebuilt on
 * each page change; initialView must run first, as onPageChanged writes into the view it creates.
 */
package com.tencent.qcloud.tuikit.discover.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import byc.imagewatcher.ImageWatcher;

import java.util.List;

/** The image viewer's page dots: one per picture, the shown one filled. */
public class CustomDotIndexProvider implements ImageWatcher.IndexProvider {
    private TextView dots;

    @Override
    public View initialView(Context context) {
        dots = new TextView(context);
        dots.setTextColor(Color.WHITE);
        dots.setGravity(Gravity.CENTER);
        dots.setPadding(0, 0, 0, 48);
        return dots;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
        StringBuilder text = new StringBuilder();
        // A single picture gives empty text, so no dots; three pictures on page 1 give ○●○.
        for (int i = 0; dataList.size() > 1 && i < dataList.size(); i++) {
            text.append(i == position ? "●" : "○");
        }
        dots.setText(text);
    }
}
