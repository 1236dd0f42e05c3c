/*
 * Builds the discover tab: a title bar, a top banner image, a row that opens the user's dynamics
 * screen, and a list of navigation entries that each open a web page. onViewCreated wires the
 * views and listeners, then starts two network requests at once. One is a raw OkHttp GET whose
 * JSON is unpacked with org.json, mapped with Gson and handed to the adapter on the UI thread. The
 * other is an OkUtil request whose data string is loaded into the banner with Glide. The local
 * findViewById goes through getView(), so lookups only work once the view exists.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicAcActivity;
import com.tencent.qcloud.tim.demo.king.adapter.DiscoverAdapter;
import com.tencent.qcloud.tim.demo.king.interface_.OnItemClickListener;
import com.tencent.qcloud.tim.demo.king.model.DiscoverNavigation;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragment extends BaseFragment {
    private RecyclerView rv;
    private DiscoverAdapter adapter;
    private TitleBarLayout mTitleBar;
    private ImageView top_img_iv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By the time onViewCreated runs, getView() returns the inflated layout, so the helper's
        // lookups succeed here.
        top_img_iv = findViewById(R.id.top_img_iv);
        rv = findViewById(R.id.rv);
        mTitleBar = findViewById(R.id.contact_titlebar);
        mTitleBar.setTitle("发现", ITitleBarLayout.Position.MIDDLE);
        // The tab has no back button or action icon, so both are hidden.
        mTitleBar.getLeftGroup().setVisibility(View.GONE);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DiscoverAdapter(getContext());
        rv.setAdapter(adapter);

        // The UserInfo singleton is put into the bundle as a Serializable under "userInfo", so
        // UserInfo must stay Serializable for this launch to work.
        findViewById(R.id.discover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo mUserInfo = UserInfo.getInstance();
                Intent intent = new Intent(getContext(), DynamicAcActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", mUserInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current list, and the cast assumes that list
                // holds DiscoverNavigation items, as getList supplies.
                DiscoverNavigation discoverNavigation = (DiscoverNavigation) adapter.getList().get(position);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", discoverNavigation.title);
                intent.putExtra("url", discoverNavigation.url);
                startActivity(intent);
            }
        });

        // The two requests are independent and may finish in either order, because each one
        // updates only its own view.
        getList();
        getBanner();
    }

    private void getList() {
        // A plain GET with no auth header, sent through a new OkHttpClient on every call.
        String url = ApiConstant.getApi() + "sys/navigation/list";
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged, and the list keeps whatever it showed before
                // (empty on first load).
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // Expects a body like {"code":200,"result":{"records":[...]}}. Any other code
                    // leaves the list unchanged, and a missing field throws a JSONException, which
                    // is caught below.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("records");
                        // The records array is turned back into a string so that Gson can map each
                        // element to DiscoverNavigation. The TypeToken supplies the generic List
                        // type, which erasure would otherwise lose.
                        String json = jsonArray.toString();
                        Gson gson = new Gson();
                        List<DiscoverNavigation> discoverNavigations = gson.fromJson(json, new TypeToken<List<DiscoverNavigation>>() {
                        }.getType());
                        // OkHttp runs onResponse on a background thread, so the adapter update is
                        // posted to the UI thread through the RecyclerView.
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setList(discoverNavigations);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public void getBanner() {
        String url = ApiConstant.getApi() + "im/findbanner";
        Map<String, String> params = new HashMap<>();
        // The current username is the only request parameter, and the response's data string is
        // used as the image source.
        params.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "发现-轮播图", params, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ResponseBean<String>> response) {
                // Any exception while reading the body or starting the Glide load is caught and
                // logged, and the banner is left as it was.
                try {
                    String data = response.body().getData();
                    Glide.with(getContext())
                            .load(data)
                            .into(top_img_iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * The result is cast unchecked to whatever type the caller assigns it to, so a wrong type
     * fails with ClassCastException at the call site. Null is returned while the fragment has no
     * view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (getView() == null) {
            return null;
        }
        return (T) getView().findViewById(id);
    }
}
