/*
 * Contract for a web container's navigation bar, letting callers show or hide its buttons, close a
 * child web page, and turn back and swipe-back navigation on or off.
 */
package com.dortefen.mobile.plugin.weblib.ui;

public interface INavigationView {
    /**
     * 显示右侧按钮
     */
    void showRightBtn();

    /**
     * 隐藏智能识别按钮
     */
    void hideAiBtn();


    /**
     * 隐藏分享按钮
     */
    void hideShareBtn();

    /**
     * 关闭子web
     */
    void supportCloseWeb();

    /**
     * 支持返回
     */
    void supportGoBack(boolean supportGoBack);

    /**
     * 支持左划返回
     */
    void supportSwipeBack(boolean supportSwipeBack);
}
