/*
 * Inflates the search screen layout in initContentView; onInit then does no further setup, so the
 * screen shows only what the layout declares.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.ui;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;

public class XmlySearchActivity extends BaseAcActivity {


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_xmly_search);
    }



    @Override
    protected void onInit() {

    }
}
