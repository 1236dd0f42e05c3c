/*
 * Binds saved chat messages into list rows, choosing between a text layout and an image layout by
 * the message type code. Each branch sets which of the content text and the image is visible and
 * fills in the time. It also takes the sender's name from a JSON side field that Gson parses.
 * Codes that match no case fall back to a text row with a fixed placeholder label.
 */
package com.tencent.qcloud.tim.demo.ui.collect.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.CollectBeen;
import com.tencent.qcloud.tuicore.been.CollectStandbyBeen;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

import java.util.List;

public class CollectMsgAdapter extends BaseQuickAdapter<CollectBeen,BaseViewHolder> {
    public CollectMsgAdapter(int layoutResId, List<CollectBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBeen item) {
        // The type is compared as a string, so it must equal "0", "32" or "64" exactly; any other
        // value goes to the default branch.
        switch (item.getCollectMessageType()){
            case "0":
                // setGone(false) shows the text and setGone(true) hides the image, so a recycled
                // row that last showed an image is reset here.
                helper.setGone(R.id.tv_content,false);
                helper.setGone(R.id.iv_img,true);
                // FaceManager turns emoji codes in the message into images rather than setting
                // plain text.
                FaceManager.handlerEmojiText((TextView) helper.getView(R.id.tv_content), item.getCollectMessage(), false);
                helper.setText(R.id.tv_time,item.getCreateTime());
                String name="";
                // If the standby JSON is malformed, or Gson yields null so that getUserName
                // throws, the exception is caught and the row shows an empty name.
                try {
                    CollectStandbyBeen bean=new Gson().fromJson(item.getCollectStandby(),CollectStandbyBeen.class);
                    name=bean.getUserName();
                }catch (Exception e){
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_name,name);
                break;
            case "32":
                helper.setGone(R.id.tv_content,true);
                helper.setGone(R.id.iv_img,false);
                // The text view is hidden in this branch; the message text is also the image
                // address loaded below.
                helper.setText(R.id.tv_content,item.getCollectMessage());
                helper.setText(R.id.tv_time,item.getCreateTime());
                // This is the variable declared in the "0" branch; the switch body is one scope,
                // so it is reassigned here before use.
                name="";
                try {
                    CollectStandbyBeen bean=new Gson().fromJson(item.getCollectStandby(),CollectStandbyBeen.class);
                    name=bean.getUserName();
                }catch (Exception e){
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_name,name);
                GlideEngine.loadImage((ImageView) helper.getView(R.id.iv_img),item.getCollectMessage());
                break;
            case "64":
                helper.setGone(R.id.tv_content,true);
                helper.setGone(R.id.iv_img,false);
                helper.setText(R.id.tv_content,item.getCollectMessage());
                helper.setText(R.id.tv_time,item.getCreateTime());
                String name2="";
                String url="";
                try {
                    CollectStandbyBeen bean=new Gson().fromJson(item.getCollectStandby(),CollectStandbyBeen.class);
                    name2=bean.getUserName();
                    url=bean.getUrl();
                }catch (Exception e){
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_name,name2);
                // The URL from the standby JSON takes priority; if parsing failed, url stays ""
                // and the message itself is loaded as the image address.
                GlideEngine.loadImage((ImageView) helper.getView(R.id.iv_img),StringUtils.isEmptyOrNull(url)?item.getCollectMessage():url);
                break;
            default:
                // Unknown types reuse the text layout with a fixed label and an empty name.
                helper.setGone(R.id.tv_content,false);
                helper.setGone(R.id.iv_img,true);
                helper.setText(R.id.tv_content,"未知收藏");
                helper.setText(R.id.tv_name,"");
                helper.setText(R.id.tv_time,item.getCreateTime());
                break;

        }
    }
}
