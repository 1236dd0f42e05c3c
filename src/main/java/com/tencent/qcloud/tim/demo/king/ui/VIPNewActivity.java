/*
 * Shows the signed-in user's membership tier next to four selectable tier cards. When a higher
 * card is chosen, it opens PayActivity with that tier's details. Each onResume POSTs to
 * im/getlevellist; a code 0 reply starts a second POST to im/getlevel and, on the UI thread,
 * parses the level list with Gson into list and fills the cards, while the im/getlevel reply sets
 * myvip and the badge through MyVipInfo. Card taps go through switchVip, which keeps the selected
 * index in vip, recolours the cards, toggles the buy button and fills the permission lines from
 * list. Both network replies arrive on OkHttp's background threads, so every view change is posted
 * with runOnUiThread.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.VipBean;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick handles the four cards and the buy button by
 * view id.
 */
public class VIPNewActivity extends BaseLightActivity implements View.OnClickListener {
    private ImageView iv_avatar;
    private ImageView iv_vip;
    private TextView tv_name,tv_uid,tv_time;
    private LinearLayout ll_vip1,ll_vip2,ll_vip3,ll_vip4;
    private TextView tv_vip1,tv_vip2,tv_vip3,tv_vip4,
            tv_vip1_name,tv_vip2_name,tv_vip3_name,tv_vip4_name,
            tv_vip1_bottom,tv_vip2_bottom,tv_vip3_bottom,tv_vip4_bottom;
    private TextView tv_permission1,tv_permission2,tv_permission3;
    private View view_line1,view_line2,view_line3,view_line4;
    private Button btn_buy;
    /**
     * Index of the selected card, 0 to 3; switchVip writes it and toPaypage reads it to pick the
     * tier to buy.
     */
    private int vip = 0;
    /**
     * Index of the user's current tier, taken from the im/getlevel name vip0 to vip3; stays 0
     * until that reply arrives, and keeps its last value when the name matches none of them.
     */
    private int myvip = 0;

    /**
     * Level list from im/getlevellist, null until the first code 0 reply; card index vip maps to
     * entry list.size()-vip-1.
     */
    private List<VipBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipactivity_new);
        AppBackBar backBar = findViewById(R.id.app_back_bar);

        setStateBgColor(R.color.vip_bg,false);
        initView();
        // Selects the first card before any data arrives; with list still null and myvip equal to
        // vip, the permission lines stay unfilled and the buy button is hidden.
        switchVip(0);
    }

    private void initView(){
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_vip = findViewById(R.id.iv_vip);
        tv_name = findViewById(R.id.tv_name);
        tv_uid = findViewById(R.id.tv_uid);
        tv_time = findViewById(R.id.tv_time);

        ll_vip1 = findViewById(R.id.ll_vip1);
        ll_vip2 = findViewById(R.id.ll_vip2);
        ll_vip3 = findViewById(R.id.ll_vip3);
        ll_vip4 = findViewById(R.id.ll_vip4);

        tv_vip1 = findViewById(R.id.tv_vip1);
        tv_vip2 = findViewById(R.id.tv_vip2);
        tv_vip3 = findViewById(R.id.tv_vip3);
        tv_vip4 = findViewById(R.id.tv_vip4);

        tv_vip1_name = findViewById(R.id.tv_vip1_name);
        tv_vip2_name = findViewById(R.id.tv_vip2_name);
        tv_vip3_name = findViewById(R.id.tv_vip3_name);
        tv_vip4_name = findViewById(R.id.tv_vip4_name);

        view_line1 = findViewById(R.id.view_line1);
        view_line2 = findViewById(R.id.view_line2);
        view_line3 = findViewById(R.id.view_line3);
        view_line4 = findViewById(R.id.view_line4);

        tv_vip1_bottom = findViewById(R.id.tv_vip1_bottom);
        tv_vip2_bottom = findViewById(R.id.tv_vip2_bottom);
        tv_vip3_bottom = findViewById(R.id.tv_vip3_bottom);
        tv_vip4_bottom = findViewById(R.id.tv_vip4_bottom);

        tv_permission1 = findViewById(R.id.tv_permission1);
        tv_permission2 = findViewById(R.id.tv_permission2);
        tv_permission3 = findViewById(R.id.tv_permission3);
        btn_buy = findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(this);

        ll_vip1.setOnClickListener(this);
        ll_vip2.setOnClickListener(this);
        ll_vip3.setOnClickListener(this);
        ll_vip4.setOnClickListener(this);

        // 设置个人信息
        GlideEngine.showCirImage(this, TUILogin.getFaceUrl(),iv_avatar);
        tv_name.setText(TUILogin.getNickName());
        tv_uid.setText("ID:"+TUILogin.getUserId());

    }

    @Override
    public void onClick(View view) {
        // Cards map to indices 0 to 3 in layout order; any other id does nothing.
        switch (view.getId()){
            case R.id.ll_vip1:
                switchVip(0);
                break;
            case R.id.ll_vip2:
                switchVip(1);
                break;
            case R.id.ll_vip3:
                switchVip(2);
                break;
            case R.id.ll_vip4:
                switchVip(3);
                break;
            case R.id.btn_buy:
                toPaypage();
                break;
        }
    }

    /**
     * Resets all four cards to the unselected drawable and cream colour, then repaints only the
     * chosen one in the highlight colour, so exactly one card is highlighted for indices 0 to 3
     * and none for any other index.
     */
    private void switchVip(int vip) {
        this.vip = vip;
        ll_vip1.setBackgroundResource(R.drawable.ac_shape_bluedark_fill_angle);
        ll_vip2.setBackgroundResource(R.drawable.ac_shape_bluedark_fill_angle);
        ll_vip3.setBackgroundResource(R.drawable.ac_shape_bluedark_fill_angle);
        ll_vip4.setBackgroundResource(R.drawable.ac_shape_bluedark_fill_angle);
        tv_vip1.setTextColor(Color.parseColor("#FFFAF6EB"));
        tv_vip2.setTextColor(Color.parseColor("#FFFAF6EB"));
        tv_vip3.setTextColor(Color.parseColor("#FFFAF6EB"));
        tv_vip4.setTextColor(Color.parseColor("#FFFAF6EB"));
        tv_vip1_name.setTextColor(Color.parseColor("#FFFAF6EB"));
        tv_vip2_name.setTextColor(Color.parseColor("#FFFAF6EB"));
        tv_vip3_name.setTextColor(Color.parseColor("#FFFAF6EB"));
        tv_vip4_name.setTextColor(Color.parseColor("#FFFAF6EB"));

        view_line1.setBackgroundColor(Color.parseColor("#FFFAF6EB"));
        view_line2.setBackgroundColor(Color.parseColor("#FFFAF6EB"));
        view_line3.setBackgroundColor(Color.parseColor("#FFFAF6EB"));
        view_line4.setBackgroundColor(Color.parseColor("#FFFAF6EB"));

        tv_vip1_bottom.setTextColor(Color.parseColor("#FFFAF6EB"));
        tv_vip2_bottom.setTextColor(Color.parseColor("#FFFAF6EB"));
        tv_vip3_bottom.setTextColor(Color.parseColor("#FFFAF6EB"));
        tv_vip4_bottom.setTextColor(Color.parseColor("#FFFAF6EB"));
        switch (vip){
            case 0:
                ll_vip1.setBackgroundResource(R.drawable.ac_shape_white_fill_orange_border_angle);
                tv_vip1.setTextColor(Color.parseColor("#FFEFBF65"));
                tv_vip1_name.setTextColor(Color.parseColor("#FFEFBF65"));
                view_line1.setBackgroundColor(Color.parseColor("#FFEFBF65"));
                tv_vip1_bottom.setTextColor(Color.parseColor("#FFEFBF65"));
                break;
            case 1:
                ll_vip2.setBackgroundResource(R.drawable.ac_shape_white_fill_orange_border_angle);
                tv_vip2.setTextColor(Color.parseColor("#FFEFBF65"));
                tv_vip2_name.setTextColor(Color.parseColor("#FFEFBF65"));
                view_line2.setBackgroundColor(Color.parseColor("#FFEFBF65"));
                tv_vip2_bottom.setTextColor(Color.parseColor("#FFEFBF65"));
                break;
            case 2:
                ll_vip3.setBackgroundResource(R.drawable.ac_shape_white_fill_orange_border_angle);
                tv_vip3.setTextColor(Color.parseColor("#FFEFBF65"));
                tv_vip3_name.setTextColor(Color.parseColor("#FFEFBF65"));
                view_line3.setBackgroundColor(Color.parseColor("#FFEFBF65"));
                tv_vip3_bottom.setTextColor(Color.parseColor("#FFEFBF65"));
                break;
            case 3:
                ll_vip4.setBackgroundResource(R.drawable.ac_shape_white_fill_orange_border_angle);
                tv_vip4.setTextColor(Color.parseColor("#FFEFBF65"));
                tv_vip4_name.setTextColor(Color.parseColor("#FFEFBF65"));
                view_line4.setBackgroundColor(Color.parseColor("#FFEFBF65"));
                tv_vip4_bottom.setTextColor(Color.parseColor("#FFEFBF65"));
                break;
        }

        // The buy button shows only for a tier above the user's own; e.g. myvip 1 with card 3
        // shows it, while card 1 or 0 hides it. INVISIBLE keeps its layout space, so the cards do
        // not shift.
        if(myvip < vip){
            btn_buy.setVisibility(View.VISIBLE);
        }else{
            btn_buy.setVisibility(View.INVISIBLE);
        }
        // the level list is ordered from highest to lowest
        if(list==null || list.size()<=vip) return ;
        // The guard above keeps list.size()-vip-1 at 0 or more; e.g. with four levels and card 1
        // selected, entry 4-1-1 = 2 supplies the friend, group, member and join limits.
        tv_permission1.setText("可添加"+list.get(list.size()-vip-1).getCanhaoyou()+"个好友");
        tv_permission2.setText("最多可创建"+list.get(list.size()-vip-1).getCanqun()+"个群，群成员上限"+list.get(list.size()-vip-1).getMembercount()+"人");
        tv_permission3.setText("最多可加入"+list.get(list.size()-vip-1).getCanapply()+"个群");

    }

    /**
     * Stores the list first so the switchVip calls below can fill the permission text, then fills
     * one card per entry by its id "0" to "3"; ids outside that set are skipped. Each matched
     * entry also calls switchVip, so the card of the last matched entry stays selected until
     * switchVip is called again.
     */
    private void VipListInfo(List<VipBean> list) {
        this.list = list;
        for(int i=0;i<list.size();i++){
            switch (list.get(i).getId()){
                case "0":
                    switchVip(0);
                    tv_vip1_name.setText(list.get(i).getName());
                    // Tier 0 shows a fixed free label instead of a price.
                    tv_vip1.setText("免费");
                    break;
                case "1":
                    switchVip(1);
                    tv_vip2_name.setText(list.get(i).getName());
                    // Price text is ¥, the fee and /年; the two spans set the first character and
                    // the last two to 30 px. For fee 98 the text is ¥98/年, length 5, so the spans
                    // cover [0,1) and [3,5).
                    SpannableString spannableString2 = new SpannableString("¥"+list.get(i).getLevelfee()+"/年");
                    spannableString2.setSpan(new AbsoluteSizeSpan(30),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new AbsoluteSizeSpan(30),spannableString2.length()-2,spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_vip2.setText(spannableString2);
                    break;
                case "2":
                    switchVip(2);
                    tv_vip3_name.setText(list.get(i).getName());
                    SpannableString spannableString3 = new SpannableString("¥"+list.get(i).getLevelfee()+"/年");
                    spannableString3.setSpan(new AbsoluteSizeSpan(30),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString3.setSpan(new AbsoluteSizeSpan(30),spannableString3.length()-2,spannableString3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_vip3.setText(spannableString3);
                    break;
                case "3":
                    switchVip(3);
                    tv_vip4_name.setText(list.get(i).getName());
                    SpannableString spannableString4 = new SpannableString("¥"+list.get(i).getLevelfee()+"/年");
                    spannableString4.setSpan(new AbsoluteSizeSpan(30),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString4.setSpan(new AbsoluteSizeSpan(30),spannableString4.length()-2,spannableString4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_vip4.setText(spannableString4);
                    break;
            }

        }

    }

    /**
     * Takes the result field of the im/getlevel reply as a JSON string and parses it again. The
     * name field picks the badge and myvip. A JSONException skips every later step, leaving
     * tv_time and the selection unchanged.
     */
    private void MyVipInfo(String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            // The nickname here comes from UserInfo and replaces the TUILogin nickname set in
            // initView.
            tv_name.setText(UserInfo.getInstance().getNickname());
            switch (jsonObj.getString("name")){
                case "vip0":
                    iv_vip.setImageResource(R.mipmap.lv0);
                    myvip = 0;
                    break;
                case "vip1":
                    iv_vip.setImageResource(R.mipmap.lv1);
                    myvip = 1;
                    break;
                case "vip2":
                    iv_vip.setImageResource(R.mipmap.lv2);
                    myvip = 2;
                    break;
                case "vip3":
                    iv_vip.setImageResource(R.mipmap.lv3);
                    myvip = 3;
                    break;
            }
            // getString turns a JSON null into the text null, which this compares against; any
            // other value is cut to its first ten characters, so it must be at least that long.
            if(jsonObj.getString("endTime").equals("null")){
                tv_time.setText("永久无期限");
            }else{
                tv_time.setText("到期时间： "+jsonObj.getString("endTime").substring(0,10));
            }
            // Reselecting the user's own tier hides the buy button, since myvip then equals vip;
            // whichever of this and VipListInfo runs last decides which card stays selected.
            switchVip(myvip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the username as a JSON body and the token as the Authorization header, building a new
     * OkHttpClient for this call; toVIPList builds its request the same way.
     */
    private void toVIP() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", UserInfo.getInstance().getUsername());
        JSONObject jsonObj = new JSONObject(params);
        String token = UserInfo.getInstance().getToken();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
        Request request = new Request.Builder()
                .url(ApiConstant.getApi()+"im/getlevel")
                .post(body)
                .addHeader("Authorization", token)
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Call call = mOkHttpClient.newCall(request);
        // OkHttp calls back on a background thread; failures are only logged, and a reply whose
        // code is not 0, or that fails to parse, leaves the screen unchanged.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure: " + (e != null ? e.getMessage() : ""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is kept in a local for both logging
                // and parsing.
                String body = response.body().string();
                LogUtil.e("onResponse: body = " + body);
                try {
                    JSONObject json = new JSONObject(body);
                    final String result = json.getString("result");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // View updates must run on the main thread, hence the hop before
                        // MyVipInfo.
                        VIPNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyVipInfo(result);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void toVIPList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", UserInfo.getInstance().getUsername());
        JSONObject jsonObj = new JSONObject(params);
        String token = UserInfo.getInstance().getToken();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
        Request request = new Request.Builder()
                .url(ApiConstant.getApi()+"im/getlevellist")
                .post(body)
                .addHeader("Authorization", token)
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure: " + (e != null ? e.getMessage() : ""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    final String result = json.getString("result");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // The tier request starts only after a code 0 list reply; its own reply is
                        // posted to the UI thread separately and is not ordered against the list
                        // parsing below.
                        toVIP();
                        VIPNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Gson maps the result string, a JSON array, into VipBean objects
                                // on the main thread before the cards are filled.
                                List<VipBean> list = new Gson().fromJson(result, new TypeToken<List<VipBean>>(){}.getType());
                                VipListInfo(list);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refuses to buy the current tier or a lower one with a toast, and returns without feedback
     * while the level list is missing or shorter than the selected index.
     */
    private void toPaypage() {
        if(myvip>=vip){
            ToastUtil.toastShortMessage("当前等级无需升级");
            return;
        }
        if(list==null || list.size()<=vip) return;
        Intent intent = new Intent(this, PayActivity.class);
        Bundle bundle = new Bundle();
        // PayActivity receives the card index, the tier name, the fee as text and the level id,
        // all read from the same entry; e.g. with four levels, card 3 reads entry 0.
        bundle.putInt("vip",vip);
        bundle.putString("vipName",list.get(list.size()-vip-1).getName());
        bundle.putString("level",list.get(list.size()-vip-1).getLevelfee()+"");
        bundle.putString("id",list.get(list.size()-vip-1).getId());
        intent.putExtras(bundle);
        startActivity(intent);
        LogUtil.e("ac-->购买vip:"+vip+"--"+list.get(list.size()-vip-1).getName()+"--"+list.get(list.size()-vip-1).getLevelfee());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from PayActivity reloads both the level list and the
        // user's tier.
        toVIPList();
    }
}
