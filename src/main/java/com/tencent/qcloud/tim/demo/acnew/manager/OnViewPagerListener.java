package com.tencent.qcloud.tim.demo.acnew.manager;

/**
 * Page events of {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {
    /** A first child attached while the list holds only that one (the list is laid out). */
    void onInitComplete();

    /** A page left the screen; isNext is true when the list moved on to a later page. */
    void onPageRelease(boolean isNext, int position);

    /** Scrolling settled on a page; isBottom tells it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
