/*
 * Shows the fragment_like_list layout through BaseAcFragment, and its empty onInit adds no
 * behaviour.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;

public class LikeListFragment extends BaseAcFragment {
    @Override
    protected int getContentView() {
        return R.layout.fragment_like_list;
    }

    @Override
    protected void onInit() {

    }


}
