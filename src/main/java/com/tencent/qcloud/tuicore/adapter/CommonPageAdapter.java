/*
 * Feeds a list of fragments and an optional list of tab titles to a pager through
 * FragmentPagerAdapter. The page count comes from the fragment list alone, so a titles list, when
 * given, needs at least as many entries as there are fragments or getPageTitle will throw on the
 * missing index.
 */
package com.tencent.qcloud.tuicore.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonPageAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * 构造函数
     *
     * @param fm 传入 FragmentManager
     */
    public CommonPageAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so getItem is never asked for a position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return super.isViewFromObject(view, o);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments == null ? null : fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }

    /**
     * 设置标题
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
        // Notifies the adapter's observers so views bound to the pager read the new titles.
        notifyDataSetChanged();
    }
}
