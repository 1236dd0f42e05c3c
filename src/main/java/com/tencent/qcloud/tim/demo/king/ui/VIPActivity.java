/*
 * Shows the membership tiers the server offers, the user's current tier and its expiry, and starts
 * an upgrade purchase. onCreate sets up the title bar and binds the views once. Each onResume
 * posts the level-list request, and its success callback starts the personal-level request, then
 * fills the four tier cards and the list field on the UI thread. The personal-level reply sets
 * myvip and vip and shows that tier's privileges, which reads list, so it relies on the list
 * already being stored. Card clicks change vip through selectVip, and the pay button compares vip
 * with myvip before opening PayActivity.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.VipBean;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.component.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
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
 * Tier cards are indexed 0 to 3 in layout order, matching the server tier ids "0" to "3".
 */
public class VIPActivity extends BaseLightActivity {
    
    private static final String TAG = VIPActivity.class.getSimpleName();

    private Button mPrice,mApplyLl;
    private TextView mMyName,mMyPrivilege,mMyVip,mMyVipEndTime;
    private TextView privilege1,privilege2,privilege3;
    private LinearLayout vip1,vip2,vip3,vip4;
    private TextView vip1Name,vip2Name,vip3Name,vip4Name;
    private TextView vip1Price,vip2Price,vip3Price,vip4Price;
    private CircleImageView mUserIcon;
    private TextView tequan;
    /**
     * Tier beans from the level-list reply; null until the first successful reply, and selectVip
     * ignores clicks while it is null.
     */
    private List<VipBean> list;

    /**
     * Extra panel hidden while the free first card is chosen and shown for the three paid ones.
     */
    private LinearLayout ll;
    /**
     * vip is the index of the tier shown or selected, myvip the user's own tier index; both start
     * at 0 and both are set to the user's tier when the personal-level reply arrives.
     */
    private int vip,myvip;
    /**
     * Fee text and name of the tier last passed to Privilege, forwarded to PayActivity as the
     * purchase amount and name.
     */
    private String level,vipName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipactivity);
        TitleBarLayout mTitleBar = findViewById(R.id.edit_title_bar);
        mTitleBar.setTitle("购买会员", ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(v -> finish());
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        //Button
        mPrice = this.findViewById(R.id.price_btn);
        mApplyLl=this.findViewById(R.id.pay_btn);
        mApplyLl.setOnClickListener(v -> {
            toPaypage();
        });

        vip1 = this.findViewById(R.id.vip1_ll);
        vip2 = this.findViewById(R.id.vip2_ll);
        vip3 = this.findViewById(R.id.vip3_ll);
        vip4 = this.findViewById(R.id.vip4_ll);

        vip1.setOnClickListener(v -> {
            selectVip(0);
        });

        vip2.setOnClickListener(v -> {
            selectVip(1);
        });

        vip3.setOnClickListener(v -> {
            selectVip(2);
        });

        vip4.setOnClickListener(v -> {
            selectVip(3);
        });
        vip1Name = this.findViewById(R.id.vip1_name_tv);
        vip2Name = this.findViewById(R.id.vip2_name_tv);
        vip3Name = this.findViewById(R.id.vip3_name_tv);
        vip4Name = this.findViewById(R.id.vip4_name_tv);

        vip1Price = this.findViewById(R.id.vip1_price_tv);
        vip2Price = this.findViewById(R.id.vip2_price_tv);
        vip3Price = this.findViewById(R.id.vip3_price_tv);
        vip4Price = this.findViewById(R.id.vip4_price_tv);

        //vip的特权描述
        privilege1 = this.findViewById(R.id.vip_privilege1_tv);
        privilege2 = this.findViewById(R.id.vip_privilege2_tv);
        privilege3 = this.findViewById(R.id.vip_privilege3_tv);
        //我的会员信息
        mMyName = this.findViewById(R.id.name_tv);
        mMyPrivilege = this.findViewById(R.id.privilege_tv);
        mMyVip = this.findViewById(R.id.vip_tv);
        mMyVipEndTime = this.findViewById(R.id.endtime_tv);
        mUserIcon = this.findViewById(R.id.self_icon);

        tequan = this.findViewById(R.id.tequan_tv);
        ll = findViewById(R.id.ll);
        ll.setVisibility(View.GONE);

        // Requires the starting intent to carry extras with a non-null mIconUrl; an empty value
        // loads the bundled default avatar instead of parsing a URI.
        String mIconUrl = getIntent().getExtras().getString("mIconUrl");
        if(mIconUrl.equals("")){
            GlideEngine.loadImage(mUserIcon, R.drawable.default_user_icon);
        }else {
            GlideEngine.loadImage(mUserIcon, Uri.parse(mIconUrl));
        }
    }
    //切换vip
    private void selectVip(int i){
        // Before the tier list loads, Privilege would have nothing to read, so card clicks are
        // dropped.
        if (list == null) {
            return;
        }
        // Each case paints exactly one card yellow and resets the other three to white, so only
        // one card looks selected at a time.
        switch (i){
            case 0 :
                vip1.setBackground(getResources().getDrawable(R.drawable.vip_ll_yellow_bg));
                vip2.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                vip3.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                vip4.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                // Card index and list index run in opposite directions: card k shows list element
                // 3 - k, so the first card (index 0) reads element 3 and the fourth card reads
                // element 0.
                Privilege(3);
                ll.setVisibility(View.GONE);
                vip = 0;
                break;
            case 1 :
                vip1.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                vip2.setBackground(getResources().getDrawable(R.drawable.vip_ll_yellow_bg));
                vip3.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                vip4.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                Privilege(2);
                ll.setVisibility(View.VISIBLE);
                vip = 1;
                break;
            case 2 :
                vip1.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                vip2.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                vip3.setBackground(getResources().getDrawable(R.drawable.vip_ll_yellow_bg));
                vip4.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                Privilege(1);
                ll.setVisibility(View.VISIBLE);
                vip = 2;
                break;
            case 3 :
                vip1.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                vip2.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                vip3.setBackground(getResources().getDrawable(R.drawable.vip_ll_while_bg));
                vip4.setBackground(getResources().getDrawable(R.drawable.vip_ll_yellow_bg));
                Privilege(0);
                ll.setVisibility(View.VISIBLE);
                vip = 3;
                break;
        }
    }

    /**
     * Fills card names and prices by each bean's id rather than its position, so the tiers may
     * arrive in any order; ids other than "0" to "3" are skipped and those cards keep their layout
     * text.
     */
    private void VipListInfo(List<VipBean> tt) {
        // The new ArrayList is replaced at once by tt, so list ends up as the very object the
        // caller passed.
        list = new ArrayList<>();
        list = tt;
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i).getId()){
                case "0" :
                    vip1Name.setText(tt.get(i).getName());
                    // Tier "0" always reads as free whatever its levelfee; paid tiers show the fee
                    // per year, e.g. levelfee 98 gives "¥98/年".
                    vip1Price.setText("免费");
                    break;
                case "1" :
                    vip2Name.setText(tt.get(i).getName());
                    vip2Price.setText("¥"+tt.get(i).getLevelfee()+"/年");
                    break;
                case "2" :
                    vip3Name.setText(tt.get(i).getName());
                    vip3Price.setText("¥"+tt.get(i).getLevelfee()+"/年");
                    break;
                case "3" :
                    vip4Name.setText(tt.get(i).getName());
                    vip4Price.setText("¥"+tt.get(i).getLevelfee()+"/年");
                    break;
            }
        }
    }

    /**
     * Parses the personal-level JSON holding name, endTime and id; a missing key raises
     * JSONException, which is only printed, leaving the later header fields unchanged.
     */
    private void MyVipInfo(String s) {
        try {
            JSONObject json=new JSONObject(s);
            mMyName.setText(UserInfo.getInstance().getUsername());
            mMyVip.setText(json.getString("name"));
            // getString yields the text "null" for a JSON null, and that case is shown as a
            // membership with no expiry.
            if (json.getString("endTime").equals("null")){
                mMyVipEndTime.setText("永久无期限");
            }else mMyVipEndTime.setText("到期时间： "+json.getString("endTime").substring(0,10));
            MyVipHierarchy(json.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the tier id string to an index, then shows that tier's privileges and makes it both the
     * owned and the selected tier, so pressing pay straight away reports that no upgrade is
     * needed; card backgrounds are not changed here.
     */
    private void MyVipHierarchy(String s) {
        mMyPrivilege.setText(UserInfo.getInstance().getNickname());
        // Stays -1 for an unknown id, so no case of the second switch matches and myvip, vip and
        // the privilege texts keep their earlier values.
        int vipid = -1;
        switch (s){
            case "0" :
                vipid = 0;
                break;
            case "1" :
                vipid = 1;
                break;
            case "2" :
                vipid = 2;
                break;
            case "3" :
                vipid = 3;
                break;
        }
        // Same reversed mapping as selectVip: id 2, for example, calls Privilege(1).
        switch (vipid){
            case 0 :
                Privilege(3);
                myvip = 0;
                vip=0;
                break;
            case 1 :
                Privilege(2);
                myvip = 1;
                vip=1;
                break;
            case 2 :
                Privilege(1);
                myvip = 2;
                vip=2;
                break;
            case 3 :
                Privilege(0);
                myvip = 3;
                vip=3;
                break;
        }
    }

    /**
     * Writes the privilege lines, tier title and price for list element i and records its fee and
     * name for toPaypage; i must be a valid index, so a call with 3 needs at least four beans in
     * list.
     */
    private void Privilege(int i){
        privilege1.setText("可添加"+list.get(i).getCanhaoyou()+"个好友");
        privilege2.setText("最多可创建"+list.get(i).getCanqun()+"个群组，群成员上限"+list.get(i).getMembercount());
        privilege3.setText("最多可加入"+list.get(i).getCanapply()+"个群组");
        tequan.setText(list.get(i).getName()+"特权");

        // Price shown as the fee followed by "元", e.g. a fee of 98 gives "98元".
        mPrice.setText(list.get(i).getLevelfee()+"元");
        // Concatenating with "" turns the fee into the string PayActivity receives as "level".
        level = list.get(i).getLevelfee()+"";
        vipName = list.get(i).getName();
        mApplyLl.setText("升级");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from PayActivity reloads both the tier list and the
        // user's tier.
        toVIPList();
    }

    /**
     * 升级vip列表信息
     */
    private void toVIPList(){
        // The body holds only the username, sent as JSON with the stored token in the
        // Authorization header.
        Map<String, String> aMap = new HashMap<>();
        aMap.put("username", UserInfo.getInstance().getUsername());
        JSONObject strJson = new JSONObject(aMap);
        String token = UserInfo.getInstance().getToken();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson.toString());

        Request request = new Request.Builder()
                .url(ApiConstant.getApi()+"im/getlevellist")
                .post(body)
                .addHeader("Authorization", token)
                .build();
        // A fresh client is built per call; its callbacks run on an OkHttp background thread,
        // which is why view changes are posted with runOnUiThread.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: "+(e != null ? e.getMessage():""));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is kept in a local string for
                // both logging and parsing.
                String body = response.body().string();
                Log.e(TAG, "onResponse: body = " + body);

                try {
                    JSONObject json = new JSONObject(body);
                    // getString returns the nested array as JSON text, which Gson later parses
                    // into VipBean objects.
                    String msg=json.getString("result");
                    if (json.getInt("code")==0){
                        // The personal-level request starts only after a successful list reply;
                        // when code is not 0 it is never sent and list stays null, so card clicks
                        // keep being ignored.
                        toVIP();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This local list shadows the field; VipListInfo is what stores it
                                // in the field.
                                List<VipBean> list= new Gson().fromJson(msg, new TypeToken<List<VipBean>>() {}.getType());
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

    //升级
    private void toPaypage() {
        // Blocks buying the owned tier or a lower one; since both fields start at 0, a press
        // before any card differs from the owned tier is blocked too.
        if (myvip>=vip){
            ToastUtil.toastShortMessage("当前等级无需升级");
        }else {
            Intent intent = new Intent(this, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("vip", vip);//购买的vip等级
            bundle.putString("vipName", vipName);//购买的vip名称
            bundle.putString("level", level);//购买金额
            // PayActivity receives the tier index twice, as the int "vip" and as its string form
            // "id", e.g. vip 2 gives id "2".
            bundle.putString("id", String.valueOf(vip));
            intent.putExtras(bundle);
            startActivity(intent);
            LogUtil.e("ac-->"+"购买vip:"+vip+"--"+vipName+"--"+level);
        }
    }


    /**
     * 获取个人vip等级信息
     */
    private void toVIP(){
        // Same request shape as toVIPList but sent to im/getlevel, which returns the user's own
        // tier record.
        Map<String, String> aMap = new HashMap<>();
        aMap.put("username", UserInfo.getInstance().getUsername());
        JSONObject strJson = new JSONObject(aMap);
        String token = UserInfo.getInstance().getToken();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson.toString());

        Request request = new Request.Builder()
                .url(ApiConstant.getApi()+"im/getlevel")
                .post(body)
                .addHeader("Authorization", token)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: "+(e != null ? e.getMessage():""));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.e(TAG, "onResponse: body = " + body);

                try {
                    JSONObject json = new JSONObject(body);
                    // Here result is a JSON object; getString gives its JSON text, which MyVipInfo
                    // parses again.
                    String msg = json.getString("result");
                    if (json.getInt("code")==0){
                        // MyVipInfo touches views and reads list, so it runs on the UI thread; the
                        // list runnable in toVIPList is posted right after this request is
                        // enqueued.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyVipInfo(msg);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
