/*
 * Describes how a web page screen is shown, as seven booleans: orientation, full screen, a
 * transparent title bar, a score button, and back, close and swipe-back controls. It is Parcelable
 * and packs each flag as one byte, 1 for true and 0 for false. A nested Builder sets flags on a
 * single instance and returns it.
 */
package com.dortefen.mobile.plugin.weblib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UIConfig implements Parcelable {
    /**
     * 是否横屏
     */
    public boolean screenHorizontal = false;
    /**
     * 是否全屏
     */
    public boolean fullScreen = false;
    /**
     * 沉浸式导航栏
     */
    public boolean titleBarTransparent = false;
    /**
     * 显示是否让用户点击评分
     */
    public boolean isShowScoreButton = false;
    /**
     * 是否有返回按钮，默认没有
     */
    public boolean canGoBack = false;
    /**
     * 是否有X关闭按钮，默认有
     */
    public boolean canCloseWeb = true;
    /**
     * 是否可以滑动返回
     */
    public boolean canSwipeBack = true;

    public UIConfig() {
    }

    /**
     * The read order differs from the declaration order, with isShowScoreButton last, but it
     * matches writeToParcel exactly. A new flag must be added at the same position in both
     * methods, and any nonzero byte reads as true.
     */
    protected UIConfig(Parcel in) {
        screenHorizontal = in.readByte() != 0;
        fullScreen = in.readByte() != 0;
        titleBarTransparent = in.readByte() != 0;
        canGoBack = in.readByte() != 0;
        canCloseWeb = in.readByte() != 0;
        canSwipeBack = in.readByte() != 0;
        isShowScoreButton = in.readByte() != 0;
    }

    public static final Creator<UIConfig> CREATOR = new Creator<UIConfig>() {
        @Override
        public UIConfig createFromParcel(Parcel in) {
            return new UIConfig(in);
        }

        @Override
        public UIConfig[] newArray(int size) {
            return new UIConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (screenHorizontal ? 1 : 0));
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeByte((byte) (titleBarTransparent ? 1 : 0));
        dest.writeByte((byte) (canGoBack ? 1 : 0));
        dest.writeByte((byte) (canCloseWeb ? 1 : 0));
        dest.writeByte((byte) (canSwipeBack ? 1 : 0));
        dest.writeByte((byte) (isShowScoreButton ? 1 : 0));
    }


    /**
     * The Builder mutates one UIConfig created in its constructor, and build and
     * buildDefaultConfig both return that same instance. Setting flags after building therefore
     * changes a config already handed out.
     */
    public static class Builder {
        private UIConfig uiConfig;

        public Builder() {
            uiConfig = new UIConfig();
        }

        public Builder setScreenHorizontal(boolean screenHorizontal) {
            uiConfig.screenHorizontal = screenHorizontal;
            return this;
        }


        public Builder setFullScreen(boolean fullScreen) {
            uiConfig.fullScreen = fullScreen;
            return this;
        }


        public Builder setTitleBarTransparent(boolean titleBarTransparent) {
            uiConfig.titleBarTransparent = titleBarTransparent;
            return this;
        }


        public Builder setCanGoBack(boolean canGoBack) {
            uiConfig.canGoBack = canGoBack;
            return this;
        }


        public Builder setCanCloseWeb(boolean canCloseWeb) {
            uiConfig.canCloseWeb = canCloseWeb;
            return this;
        }


        public Builder setCanSwipeBack(boolean canSwipeBack) {
            uiConfig.canSwipeBack = canSwipeBack;
            return this;
        }


        public Builder setShowScoreButton(boolean isShowScoreButton) {
            uiConfig.isShowScoreButton = isShowScoreButton;
            return this;
        }

        /**
         * Resets canCloseWeb, canGoBack, canSwipeBack and isShowScoreButton to their defaults,
         * discarding earlier setter calls for those four. The other three flags keep whatever was
         * set. For example, setCanGoBack(true).setFullScreen(true).buildDefaultConfig() gives
         * canGoBack false and fullScreen true.
         */
        public UIConfig buildDefaultConfig() {
            uiConfig.canCloseWeb = true;
            uiConfig.canGoBack = false;
            uiConfig.canSwipeBack = true;
            uiConfig.isShowScoreButton = false;
            return uiConfig;
        }


        /**
         * Returns the flags exactly as set; unset ones keep the field defaults, which are true for
         * canCloseWeb and canSwipeBack and false for the rest.
         */
        public UIConfig build() {
            return uiConfig;
        }
    }
}
