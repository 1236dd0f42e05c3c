/*
 * Base for banner adapters whose pages are bare full-size frames. onCreateHolder wraps a
 * MATCH_PARENT FrameLayout in a BannerFindHolder, and subclasses fill it during binding.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qcloud.tim.demo.acnew.ui.adapter.holder.BannerFindHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 适用于图片的数据的适配,基础的BannerHolder为图片统一处理,子类无需再继承
 * 如需自定义布局,请继承{@link BannerAdapter}
 *
 */
public abstract class MyBannerImageAdapter<T> extends BannerAdapter<T, BannerFindHolder> {

    public MyBannerImageAdapter(List<T> list) {
        super(list);
    }


    @Override
    public BannerFindHolder onCreateHolder(ViewGroup parent, int viewType) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerFindHolder(frameLayout);
    }
}
