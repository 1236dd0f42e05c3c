/*
 * Searches videos by keyword and shows them in a three-column grid that can be pulled to refresh
 * or to load more. search() stores the trimmed text as the current keyword and fetches page 1. The
 * refresh and load-more callbacks page on with that same keyword. dataList is the adapter's own
 * list, filled in place. A tap copies the loaded results into BaseApplication.recommendVideoData
 * and opens VideoShortActivity with the tapped position, the keyword and the paging state, so the
 * pager starts from what the grid already has.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.common;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoShortActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.SearchVideoAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video search: a keyword (search key or the search word) lists matching videos in a grid, paged
 * from video/shortVideo/queryList; a tap opens the pager (VideoShortActivity type 3) on the results.
 */
public class SearchVideoActivity extends BaseAcActivity {
    private EditText etSearch;
    private SpringView mSpring;
    private SearchVideoAdapter adapter;
    /**
     * Shared with the adapter by reference. It is cleared and filled in place, and the adapter is
     * then only told to redraw.
     */
    private List<VideoBeen> dataList = new ArrayList<>();
    /**
     * The page last requested. A load-more raises it before its request and lowers it again if the
     * request fails or comes back empty.
     */
    private int pageNo = 1;
    /**
     * Also passed to the pager so that it pages with the same size.
     */
    private int pageSize = 15;
    /** The keyword of the results shown; paging and the pager go on with it. */
    private String keyword;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_video);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        etSearch = findViewById(R.id.et_search);
        View ivClose = findViewById(R.id.iv_close);
        mSpring = findViewById(R.id.m_spring);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        etSearch.setHint("搜索视频");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text. Tapping it empties the field,
                // which hides the icon again.
                ivClose.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search action and a hardware Enter key both start a search. Other
            // actions return false so the keyboard handles them itself.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
        ivClose.setOnClickListener(v -> etSearch.setText(""));
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                queryData(false);
            }

            @Override
            public void onLoadmore() {
                queryData(true);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SearchVideoAdapter(R.layout.item_video_grid, dataList);
        recyclerView.setAdapter(adapter);
        // The empty view stays hidden until the first answer arrives, so "no videos found" never
        // shows before any search has run.
        adapter.setEmptyView(R.layout.part_empty);
        adapter.getEmptyLayout().setVisibility(View.GONE);
        ((TextView) adapter.getEmptyLayout().findViewById(R.id.tv_empty_name)).setText("没有找到相关视频");
        adapter.setOnItemClickListener((a, view, position) -> {
            // A copy is handed over so the pager's own paging cannot change the grid's list.
            BaseApplication.recommendVideoData = new ArrayList<>(dataList);
            Intent intent = new Intent(this, VideoShortActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("position", position);
            intent.putExtra("keyword", keyword);
            // Tells the pager which page the handed-over list reaches, e.g. 2 after one load-more.
            intent.putExtra("pageNo", pageNo);
            intent.putExtra("pageSize", pageSize);
            startActivity(intent);
        });
    }

    private void search() {
        // Trimmed, so a field holding only spaces counts as empty and leaves the previous keyword
        // in place.
        String text = etSearch.getText().toString().trim();
        if (StringUtils.isEmptyOrNull(text)) {
            ToastUtil.toastShortMessage("请输入关键词");
            return;
        }
        keyword = text;
        queryData(false);
    }

    private void queryData(boolean isLoadmore) {
        // Before the first search there is nothing to fetch, so the pull gesture is simply ended
        // at once.
        if (keyword == null) {
            mSpring.onFinishFreshAndLoadDelay(0);
            return;
        }
        // A refresh restarts at page 1. A load-more takes the next page up front, e.g. 1 becomes 2
        // before the request is sent.
        pageNo = isLoadmore ? pageNo + 1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("keyword", keyword);
        OkUtil.getRequets(ApiConstant.getApi() + "video/shortVideo/queryList", "搜索视频", params, new JsonCallback<ResponseBean<CustomListBeen<VideoBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                List<VideoBeen> records = response.body().getData().getRecords();
                // A refresh replaces the list. A load-more that returns nothing undoes its page
                // step, e.g. 2 back to 1, so the next pull asks for the same page again.
                if (!isLoadmore) {
                    dataList.clear();
                } else if (records == null || records.isEmpty()) {
                    pageNo--;
                    ToastUtil.toastShortMessage("没有更多了~");
                }
                if (records != null) {
                    dataList.addAll(records);
                }
                // From the first answer on, the adapter may show the empty view whenever the list
                // has no items.
                adapter.getEmptyLayout().setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<VideoBeen>>> response) {
                super.onError(response);
                // A failed load-more also undoes its page step. A failed refresh leaves the page
                // at 1.
                if (isLoadmore) {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and after error alike, so the spring's header or footer
                // always closes, half a second later.
                mSpring.onFinishFreshAndLoadDelay(500);
            }
        });
    }
}
