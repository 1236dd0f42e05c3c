/*
 * Callback for a tap on a list item, passing the tapped view and its position.
 */
package com.tencent.qcloud.tim.demo.king.interface_;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
