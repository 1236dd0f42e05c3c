/*
 * Shows a bottom-sheet dialog for one comment: the parent comment at the top with its like, reply
 * and delete controls, a paged list of its replies below, and an input box for posting a reply.
 * The constructor builds the views, loads the first page of replies and attaches a soft-keyboard
 * listener. queryData fills dataList, which the adapter and the item click handler read by
 * position. Like, unlike and delete change local state at once and then send requests; for list
 * rows, like and unlike errors restore the isLike flag. The replyStr and type fields carry the
 * reply target from an item's reply click to the send button until the keyboard closes.
 */
package com.tencent.qcloud.tim.demo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.CommentMoreAdapter;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.been.CommentBeen;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.VideoListActivityEvent;
import com.tencent.qcloud.tuicore.event.VideoShortFragmentEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.tencent.qcloud.tuicore.util.DateUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.SoftKeyboardStateHelper;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.TimeUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses BottomDialogStyle and sizes its own window in init; every network callback below touches
 * these views, so they must be bound before any request is made.
 */
public class CommentMoreDialog extends Dialog {

    /**
     * View references are assigned only in init via findViewById and stay null before it runs.
     */
    RelativeLayout rl_dialog_comment;
    TextView tv_title;
    ImageView iv_close;
    RelativeLayout rl_top;
    ImageView iv_avatar;
    TextView tv_nick_name;
    TextView tv_time;
    TextView tv_content;
    TextView tv_reply;
    TextView tv_delete;
    ImageView iv_like;
    TextView tv_like_num;
    RecyclerView recycler_view;
    CommonButton btn_send;
    EditText et_comment;
    SpringView m_spring;

    private CommentMoreAdapter adapter;
    /**
     * One-based page index sent as "pageNo". The initial 0 is never sent, because the
     * constructor's first queryData call is a refresh, which sets it to 1.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    /**
     * Null until the first successful query. A refresh replaces it with the server's records, and
     * load-more appends to it. The item click handler and the like error handlers index into it by
     * adapter position.
     */
    private List<CommentBeen> dataList;
    /**
     * The parent comment whose replies are listed. Its id is the refId for listing, replying,
     * liking and deleting.
     */
    private CommentBeen commentBeen;
    private VideoBeen videoBeen;
    private String total;
    /**
     * Sent as "type" by netComment. Starts at 2, is set to 2 again by an item's reply click, and
     * is set to 1 when the soft keyboard closes.
     */
    private int type = 2;
    /**
     * Prefix for the outgoing reply text; when empty or null, the input is sent unchanged.
     */
    private String replyStr;


    /**
     * Order matters: init must run first, because queryData's callbacks use tv_title, m_spring and
     * adapter, and the keyboard listener needs rl_dialog_comment from init.
     */
    public CommentMoreDialog(Context context, CommentBeen commentBeen, VideoBeen videoBeen) {
        super(context, R.style.BottomDialogStyle);
        this.commentBeen = commentBeen;
        this.videoBeen = videoBeen;
        init();
        queryData(true, false);
        setListenerFotEditText(rl_dialog_comment);
    }

    /**
     * Inflates the layout, sizes the window, binds the views, wires all click and refresh
     * listeners, builds the adapter, and fills the parent comment's header from commentBeen.
     */
    private void init() {
        setContentView(View.inflate(getContext(), R.layout.dialog_comment_more, null));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.BottomAnimation);  //添加动画
        int[] WH = AppUtil.getScreenWidthHeight(getContext());
        // Height is four fifths of the screen height, divided first in integer math. For example,
        // 2340 / 5 = 468, and 468 * 4 = 1872 px. A height of 2344 also gives 1872.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (WH[1] / 5) * 4);

        rl_dialog_comment = findViewById(R.id.rl_dialog_comment);
        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);
        rl_top = findViewById(R.id.rl_top);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        tv_reply = findViewById(R.id.tv_reply);
        tv_delete = findViewById(R.id.tv_delete);
        iv_like = findViewById(R.id.iv_like);
        tv_like_num = findViewById(R.id.tv_like_num);
        recycler_view = findViewById(R.id.recycler_view);
        btn_send = findViewById(R.id.btn_send);
        et_comment = findViewById(R.id.et_comment);
        m_spring = findViewById(R.id.m_spring);
        // Opens the parent commenter's home screen, passing their user name as the "username"
        // extra.
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserHomeActivity.class);
                intent.putExtra("username", commentBeen.getUserName());
                getContext().startActivity(intent);
            }
        });
        // Toggles the parent comment's like optimistically before the server replies. Position -1
        // tells netLike and netLikeDelete that there is no list row, so their error handlers
        // return without undoing anything.
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("true".equals(commentBeen.getIsLike())) {//取消点赞
                    netLikeDelete(commentBeen.getId(), -1, 2);
                    commentBeen.setIsLike("false");
                    // The count is only adjusted when it is a numeric string. For example, "12"
                    // becomes "11", while an empty or non-numeric count is left as it is and shown
                    // through formatBigNum.
                    if (!StringUtils.isEmptyOrNull(commentBeen.getLikeCnt()) && StringUtils.isNumeric(commentBeen.getLikeCnt())) {
                        int i = Integer.parseInt(commentBeen.getLikeCnt()) - 1;
                        commentBeen.setLikeCnt(i + "");
                    }
                    iv_like.setImageResource(R.mipmap.ic_heart_black_border);
                    tv_like_num.setText(StringUtils.formatBigNum(commentBeen.getLikeCnt()));
                } else { //点赞
                    netLike(commentBeen.getId(), -1, 2);
                    commentBeen.setIsLike("true");
                    if (!StringUtils.isEmptyOrNull(commentBeen.getLikeCnt()) && StringUtils.isNumeric(commentBeen.getLikeCnt())) {
                        int i = Integer.parseInt(commentBeen.getLikeCnt()) + 1;
                        commentBeen.setLikeCnt(i + "");
                    }
                    iv_like.setImageResource(R.mipmap.ic_heart_red);
                    tv_like_num.setText(StringUtils.formatBigNum(commentBeen.getLikeCnt()));
                }
            }
        });

        // Opens the keyboard without setting replyStr, so the next send goes out without a "name:
        // " prefix.
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.openKeybord(et_comment, getContext());
            }
        });
        // Deletes the parent comment right away, with no confirmation. isFinish is true, so the
        // dialog closes once the server succeeds.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.closeKeybord(et_comment);
                netDeleteComment(commentBeen.getId(), true);
            }
        });
        // Blank input is ignored. With replyStr "X", the text "hi" is sent as "X: hi". refId is
        // always the parent's id, so a reply to a list item names its target only inside the text.
        // netComment is called before the keyboard closes, so type is read before the close
        // listener resets it.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_comment.getText().toString();
                if (!StringUtils.isEmptyOrNull(content)) {
                    if (!StringUtils.isEmptyOrNull(replyStr)) {
                        content = replyStr + ": " + content;
                    }
                    netComment(commentBeen.getId(), type, content);
                    AppUtil.closeKeybord(et_comment);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Pull-down reloads page 1 without the progress spinner, and pull-up fetches the next
        // page. The footer stays disabled until a refresh in queryData enables it.
        m_spring.setType(SpringView.Type.FOLLOW);
        SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                queryData(false, false);
            }

            @Override
            public void onLoadmore() {
                queryData(false, true);
            }
        };
        m_spring.setListener(onFreshListener);
        m_spring.setEnableFooter(false);
        // dataList is still null here; each successful query hands the adapter the current list
        // through setNewInstance.
        adapter = new CommentMoreAdapter(R.layout.item_comment_more, dataList);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setAdapter(adapter);
        // Shows an empty-state image and text while the adapter has no items.
        adapter.setEmptyView(R.layout.part_empty);
        ImageView iv_empty_img = adapter.getEmptyLayout().findViewById(R.id.iv_empty_img);
        iv_empty_img.setImageResource(R.mipmap.ic_empty_3);
        TextView tv_empty_name = adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
        tv_empty_name.setText("抢个沙发吧");
        tv_empty_name.setVisibility(View.VISIBLE);
        // Only the child views registered here reach the child click listener below.
        adapter.addChildClickViewIds(R.id.iv_avatar, R.id.iv_like, R.id.tv_reply, R.id.tv_delete);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // position indexes dataList directly, so the list must match what the adapter
                // shows. The local commentBeen shadows the field inside this handler.
                final CommentBeen commentBeen = dataList.get(position);
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        Intent intent = new Intent(getContext(), UserHomeActivity.class);
                        intent.putExtra("username", commentBeen.getUserName());
                        getContext().startActivity(intent);
                        break;
                    case R.id.iv_like:
                        // Same optimistic toggle as the header, but it passes the row position so
                        // a failed request can restore the flag. notifyItemChanged rebinds just
                        // that row.
                        if ("true".equals(commentBeen.getIsLike())) {//取消点赞
                            netLikeDelete(commentBeen.getId(), position, 2);
                            dataList.get(position).setIsLike("false");
                            if (!StringUtils.isEmptyOrNull(dataList.get(position).getLikeCnt()) && StringUtils.isNumeric(dataList.get(position).getLikeCnt())) {
                                int i = Integer.parseInt(dataList.get(position).getLikeCnt()) - 1;
                                dataList.get(position).setLikeCnt(i + "");
                            }
                            adapter.notifyItemChanged(position);
                        } else { //点赞
                            netLike(commentBeen.getId(), position, 2);
                            dataList.get(position).setIsLike("true");
                            if (!StringUtils.isEmptyOrNull(dataList.get(position).getLikeCnt()) && StringUtils.isNumeric(dataList.get(position).getLikeCnt())) {
                                int i = Integer.parseInt(dataList.get(position).getLikeCnt()) + 1;
                                dataList.get(position).setLikeCnt(i + "");
                            }
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.tv_reply:
                        // Stores the reply prefix built from the item author's nickname and shows
                        // it as the hint. Focus is requested before opening the keyboard so the
                        // keyboard attaches to et_comment.
                        replyStr = "回复" + commentBeen.getUserNick();
                        et_comment.setHint(replyStr);
                        et_comment.setFocusable(true);
                        et_comment.setFocusableInTouchMode(true);
                        et_comment.requestFocus();
                        type = 2;
                        AppUtil.openKeybord(et_comment, getContext());
                        break;
                    case R.id.tv_delete:
                        // Asks for confirmation first. On confirm, the row is removed locally
                        // without waiting for the server, and isFinish is false, so the dialog
                        // stays open.
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), true);
                        confirmDialog.show();
                        confirmDialog.setMessage("确认要删除吗？");
                        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                netDeleteComment(commentBeen.getId(), false);
                                dataList.remove(commentBeen);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                }
            }
        });

        GlideUtil.showCirImage(commentBeen.getUserAvatar(), iv_avatar);
        tv_nick_name.setText(commentBeen.getUserNick());
        tv_content.setText(commentBeen.getContent());
        // createTime is parsed with the "yyyy-MM-dd HH:mm:ss" pattern into milliseconds, which
        // TimeUtil turns into the displayed time text.
        String time = TimeUtil.converTime(getContext(), DateUtil.str2Long(commentBeen.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        tv_time.setText(time);
        if ("true".equals(commentBeen.getIsLike())) {
            iv_like.setImageResource(R.mipmap.ic_heart_red);
        } else {
            iv_like.setImageResource(R.mipmap.ic_heart_black_border);
        }
        // An empty or zero count shows a fixed label instead of the number.
        if (StringUtils.isEmptyOrZero(commentBeen.getLikeCnt())) {
            tv_like_num.setText("点赞");
        } else {
            tv_like_num.setText(StringUtils.formatBigNum(commentBeen.getLikeCnt()));
        }
        // The delete control is made visible only when the parent comment belongs to the logged-in
        // user; otherwise it keeps the layout's default visibility.
        if (UserInfo.getInstance().getUsername().equals(commentBeen.getUserName())) {
            tv_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the keyboard closes, the reply target is cleared: the hint is reset, replyStr is
     * emptied and type becomes 1. So a list reply target lasts only while the keyboard stays open.
     */
    private void setListenerFotEditText(final View rly_root) {
        final SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(rly_root);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                et_comment.setHint("评论");
                replyStr = "";
                type = 1;
            }
        });
    }

    /**
     * isShowLoading controls the blocking spinner. isLoadMore chooses between appending the next
     * page and replacing the list with page 1.
     */
    public void queryData(boolean isShowLoading, final boolean isLoadMore) {
        if (isShowLoading) {
            ProgressUtil.showProgress(getContext());
        }
        if (isLoadMore) {
            // pageNo is advanced before the request and is rolled back if the request fails.
            pageNo++;
        } else {
            pageNo = 1;
            // A refresh re-enables the footer, which a previous empty load-more may have disabled.
            m_spring.setEnableFooter(true);
        }
        String url = ApiConstant.getApi() + "video/comments/queryList";
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("userName", TUILogin.getUserId());
        // Replies are listed by the parent comment's id; the logged-in user id is sent as
        // "userName".
        map.put("refId", commentBeen.getId());
        OkUtil.getRequets(url, "评论列表", map, new JsonCallback<ResponseBean<CustomListBeen<CommentBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<CommentBeen>>> response) {
                try {
                    CustomListBeen<CommentBeen> data = response.body().getData();
                    List<CommentBeen> records = data.getRecords();
                    // The total and the title are updated on every successful page, including
                    // load-more pages.
                    total = data.getTotal();
                    tv_title.setText(total + "条评论");
                    // A load-more page is appended. A page that comes back null or empty turns the
                    // footer off and shows a toast. For example, with 45 replies and pageSize 20,
                    // pages 1 to 3 return 20, 20 and 5; a later empty page ends loading until the
                    // next refresh.
                    if (isLoadMore) {
                        if (records != null) {
                            if (dataList == null) {
                                dataList = records;
                            } else {
                                dataList.addAll(records);
                            }
                        }
                        if (records == null || records.size() == 0) {
                            m_spring.setEnableFooter(false);
                            ToastUtil.toastShortMessage("没有更多了~");
                        }
                    } else {
                        // A refresh replaces the list outright, even with a null result.
                        dataList = records;
                    }
                    adapter.setNewInstance(dataList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<CommentBeen>>> response) {
                super.onError(response);
                if (isLoadMore) {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    // onFinish runs after success or error: it closes the spinner and ends the
                    // spring's refresh or load animation after 500 ms.
                    m_spring.onFinishFreshAndLoadDelay(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a new comment as a JSON body. refId ties it to the parent comment, and the user's id,
     * nickname and avatar are taken from TUILogin and UserInfo at send time.
     */
    private void netComment(String refId, int _type, String content) {
        ProgressUtil.showProgress(getContext());
        String url = ApiConstant.getApi() + "video/comments/add";
        Map<String, String> map = new HashMap<>();
        map.put("refId", refId);
        map.put("videoId", videoBeen.getId() + "");
        map.put("type", _type + "");
        map.put("userName", TUILogin.getUserId());
        map.put("userNick", UserInfo.getInstance().getNickname());
        map.put("userAvatar", UserInfo.getInstance().getAvatar());
        map.put("content", content);
        OkUtil.postRequest(url, "评论", null, new Gson().toJson(map), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // The server's data string is shown directly as the toast text.
                    ToastUtil.toastShortMessage(response.body().getData());
                    et_comment.setText("");
                    et_comment.setHint("评论");
                    replyStr="";
                    // These events carry videoBeen so other screens can update their comment
                    // counts. Page 1 is then reloaded so the new reply appears.
                    EventBus.getDefault().post(new VideoShortFragmentEvent("add_comment",videoBeen));
                    EventBus.getDefault().post(new VideoListActivityEvent("comment",videoBeen));
                    queryData(false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // A failed post also reloads page 1, so the list reflects the server's state.
                    queryData(false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes a comment by id. isFinish is true only for the parent comment, whose deletion closes
     * the dialog.
     */
    private void netDeleteComment(String commentId, final boolean isFinish) {
        String url = ApiConstant.getApi() + "video/comments/delete";
        Map<String, String> map = new HashMap<>();
        map.put("id", commentId);
        OkUtil.deleteRequest(url, "评论", map, null, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // Only VideoShortFragmentEvent is posted on delete; no VideoListActivityEvent
                    // is sent here.
                    EventBus.getDefault().post(new VideoShortFragmentEvent("delete_comment",videoBeen));
                    if (isFinish) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds a like for refId. The map holds Objects, so Gson serializes videoId with its own type,
     * not as a string. onSuccess does nothing because the UI was already updated at click time.
     */
    private void netLike(String refId, final int position, int _type) {
        String url = ApiConstant.getApi() + "video/like/add";
        Map<String, Object> map = new HashMap<>();
        map.put("refId", refId);
        map.put("videoId", videoBeen.getId());
        map.put("type", _type + "");
        map.put("userName", TUILogin.getUserId());
        map.put("nickName", UserInfo.getInstance().getNickname());
        OkUtil.postRequest(url, "点赞", null, new Gson().toJson(map), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // A negative position marks the header comment, which has no row in dataList
                    // to restore.
                    if (position < 0) {
                        return;
                    }
                    // Resets the row's flag to unliked and rebinds it.
                    dataList.get(position).setIsLike("false");
                    adapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * Removes the current user's like on refId through a DELETE request with query parameters. As
     * in netLike, success needs no UI work.
     */
    private void netLikeDelete(String refId, final int position, int _type) {
        String url = ApiConstant.getApi() + "video/like/deleteByUserName";
        Map<String, String> map = new HashMap<>();
        map.put("refId", refId);
        map.put("type", _type + "");
        map.put("userName", TUILogin.getUserId());
        OkUtil.deleteRequest(url, "取消点赞", map, null, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // As in netLike, the header comment (position -1) has no row to restore.
                    if (position < 0) {
                        return;
                    }
                    // the unlike failed, so the item is still liked
                    dataList.get(position).setIsLike("true");
                    adapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

}
