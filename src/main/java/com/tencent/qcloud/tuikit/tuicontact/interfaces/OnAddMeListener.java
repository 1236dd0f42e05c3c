/*
 * Listener that hands a list of FriendApplicationBean items to onAddMe.
 */
package com.tencent.qcloud.tuikit.tuicontact.interfaces;

import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;

import java.util.List;

/**
 * 好友页面事件监听
 */
public interface OnAddMeListener {
    void onAddMe(List<FriendApplicationBean> items);
}
