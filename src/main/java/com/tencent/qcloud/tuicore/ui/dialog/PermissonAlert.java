package com.tencent.qcloud.tuicore.ui.dialog;

/** One permission the pre-prompt lists: its icon and title. */
public class PermissonAlert {
    private final int icon;
    private final String title;

    public PermissonAlert(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
