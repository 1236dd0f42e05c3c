/*
 * Shows a bottom-sheet dialog that lists the comments on one video and lets the user post
 * comments, reply to a comment, like or unlike one, and delete one. The constructor inflates and
 * wires every view, loads page 1, then attaches a keyboard listener. The list, page number, reply
 * mode (`type`) and reply target (`commentReplyBeen`) are shared by the click handlers and the
 * network callbacks. Tapping a reply control switches to reply mode, and closing the keyboard or a
 * successful post switches back. Likes change the row at once and put `isLike` back if the request
 * fails.
 */
package com.tencent.qcloud.tim.demo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.CommentAdapter;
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
 * Uses the bottom-dialog style; the window gravity, animation and height are set in `init()`.
 */
public class CommentDialog extends Dialog {

    /**
     * Page counter sent to the server. A refresh sets it to 1 and each load-more adds one, so the
     * calls go 1, 2, 3. A failed load-more takes it back down.
     */
    private int pageNo =0;
    /**
     * Sent as the page size of each list request.
     */
    private int pageSize = 20;
    /**
     * Null until the first list response arrives. A refresh replaces it and a non-empty load-more
     * appends to it. Item click positions index into it, and this works because the same list is
     * handed to the adapter.
     */
    private List<CommentBeen> dataList;
    private CommentAdapter adapter;
    /**
     * The comment a reply is attached to; it is read only when `type` is 2.
     */
    private CommentBeen commentReplyBeen;
    /**
     * Comment mode: 1 posts on the video, with refId set to the video id; 2 replies to
     * `commentReplyBeen`, with refId set to that comment's id.
     */
    private int type =1;
    private VideoBeen videoBeen;
    RelativeLayout rl_top;
    ImageView iv_avatar;
    TextView tv_nick_name;
    TextView tv_time;
    TextView tv_tab;
    TextView tv_role;
    TextView tv_brief;
    RecyclerView recycler_view;
    ImageView iv_close;
    FrameLayout rl_dialog_comment;
    TextView tv_title;
    CommonButton btn_send;
    EditText et_comment ;
    SpringView m_spring ;
    /**
     * Holds the total count string from the most recent list response.
     */
    private String  total;

    /**
     * `init()` must run first, because `queryData` uses `m_spring` and the keyboard helper needs
     * `et_comment`.
     */
    public CommentDialog(Context context, VideoBeen data) {
        super(context, R.style.BottomDialogStyle);
        videoBeen = data;
        init();
        queryData(true,false);
        setListenerFotEditText(et_comment);
    }

    private void init() {
        setContentView(View.inflate(getContext(), R.layout.dialog_comment, null));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomAnimation);
        // The height is integer-divided before it is multiplied. For a 2340 px screen, 2340/5 =
        // 468 and 468*4 = 1872 px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getScreenWidthHeight(getContext())[1]/5*4  );
        rl_dialog_comment = findViewById(R.id.rl_dialog_comment);
        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);
        rl_top = findViewById(R.id.rl_top) ;
        iv_avatar = findViewById(R.id.iv_avatar) ;
        tv_nick_name = findViewById(R.id.tv_nick_name) ;
        tv_time= findViewById(R.id.tv_time) ;
        tv_tab= findViewById(R.id.tv_tab) ;
        tv_role = findViewById(R.id.tv_role) ;
        tv_brief= findViewById(R.id.tv_brief) ;
        recycler_view = findViewById(R.id.recycler_view) ;
        btn_send = findViewById(R.id.btn_send) ;
        et_comment =  findViewById(R.id.et_comment) ;
        m_spring =findViewById(R.id.m_spring);

        // The title count comes from `videoBeen` and is only set here.
        tv_title.setText(videoBeen.getCommentsCnt()+"条评论");
        if (!StringUtils.isEmptyOrNull(videoBeen.getWorkNo())){//关联了workNo
            tv_tab.setVisibility(View.VISIBLE);
        }else {
            tv_tab.setVisibility(View.GONE);
        }


        // The header avatar opens the video author's home page.
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserHomeActivity.class);
                intent.putExtra("username",videoBeen.getUserName());
                getContext().startActivity(intent);
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the text is empty; the input is kept and no request is
                // made.
                String  content = et_comment.getText().toString();
                if (!StringUtils.isEmptyOrNull(content)){
                    AppUtil.closeKeybord(getOwnerActivity());
                    // In type 1 the comment is sent on the video as typed.
                    if (type ==1 ){
                        netComment(videoBeen.getId(),type,content);
                    }else if (type == 2){//是回复评论的评论
                        // A reply is sent with the hint as a prefix. With hint "回复A" and text
                        // "hi", the content sent is "回复A: hi".
                        String hint= et_comment.getHint()+": "+content;
                        netComment(commentReplyBeen.getId(),type,hint);
                    }


                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Pulling down reloads page 1 and pulling up loads the next page.
        m_spring.setType(SpringView.Type.FOLLOW);
        m_spring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                queryData(false,false);
            }

            @Override
            public void onLoadmore() {
                queryData(false,true);
            }
        });
        // The footer stays off here, but every non-load-more query turns it back on, including the
        // one the constructor makes next.
        m_spring.setEnableFooter(false);

        // `dataList` is still null at this point; rows arrive later through `setNewInstance`.
        adapter = new CommentAdapter(R.layout.item_comment, dataList);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setAdapter(adapter);
        // The adapter shows the empty layout when there are no rows, and it is given a custom
        // image and prompt text below.
        adapter.setEmptyView(R.layout.part_empty);

        ((ImageView)adapter.getEmptyLayout().findViewById(R.id.iv_empty_img)).setImageResource(R.mipmap.ic_empty_3);
        TextView textView = (TextView)adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
        textView.setText("抢个沙发吧");
        textView.setVisibility(View.VISIBLE);

        // Child clicks reach the listener only for the ids listed here.
        adapter.addChildClickViewIds(R.id.iv_avatar,R.id.iv_like,R.id.tv_like_num,R.id.tv_reply,R.id.tv_more,R.id.tv_delete,R.id.tv_value1,R.id.tv_value2);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentBeen  data =  dataList.get(position);
                switch (view.getId()){
                    case R.id.iv_avatar:
                        Intent intent = new Intent(getContext(), UserHomeActivity.class);
                        intent.putExtra("username", data.getUserName());
                        getContext().startActivity(intent);
                        break;
                    case R.id.iv_like:
                    case R.id.tv_like_num:
                        // `isLike` is the string "true" or "false". The request is sent, then the
                        // row is flipped at once. The count changes only when it is numeric, so
                        // "12" becomes "11", and anything else is left alone.
                        if ("true".equals(data.getIsLike())){
                            netLikeDelete(data.getId(),position,2);
                            dataList.get(position).setIsLike("false");
                            if (!StringUtils.isEmptyOrNull(dataList.get(position).getLikeCnt())&& StringUtils.isNumeric(dataList.get(position).getLikeCnt())){
                                int num = Integer.parseInt(dataList.get(position).getLikeCnt()) -1 ;
                                dataList.get(position).setLikeCnt(""+num);
                            }
                            adapter.notifyItemChanged(position);
                        }else {
                            netLike(data.getId(),position,2);
                            dataList.get(position).setIsLike("true");
                            if (!StringUtils.isEmptyOrNull(dataList.get(position).getLikeCnt()) && StringUtils.isNumeric(dataList.get(position).getLikeCnt())){
                                int num = Integer.parseInt(dataList.get(position).getLikeCnt()) +1 ;
                                dataList.get(position).setLikeCnt(""+num);
                            }
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    // After the user confirms, the row is removed from the list and redrawn
                    // without waiting for the server's reply.
                    case R.id.tv_delete:
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), true);
                        confirmDialog.show();
                        confirmDialog.setMessage("确认要删除吗？");
                        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                netDeleteComment(data.getId());
                                dataList.remove(data);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    // Opens the extra-actions dialog for this comment along with its video.
                    case R.id.tv_more:
                        CommentMoreDialog moreDialog = new CommentMoreDialog(getContext(),data,videoBeen);
                        moreDialog.show();
                        break;
                    // Enters reply mode on this comment. `type` stays 2 until the keyboard closes
                    // or a post succeeds.
                    case R.id.tv_reply:
                        et_comment.setHint("回复"+data.getUserNick());
                        et_comment.setFocusable(true);
                        et_comment.setFocusableInTouchMode(true);
                        et_comment.requestFocus();
                        commentReplyBeen=data;
                        type=2; //针对评论的评论
                        AppUtil.openKeybord(et_comment,getContext());
                        break;
                    // Answers the first shown reply. The hint names that reply's author, but the
                    // target is still the parent comment, so refId is the parent's id.
                    case R.id.tv_value1:
                        commentReplyBeen=data;
                        et_comment.setHint("回复"+data.getReplyList().get(0).getUserNick());
                        et_comment.setFocusable(true);
                        et_comment.setFocusableInTouchMode(true);
                        et_comment.requestFocus();
                        type=2; //针对评论的评论
                        AppUtil.openKeybord(et_comment,getContext());
                        break;
                    // Same as the case above for the second shown reply, which is index 1 of the
                    // reply list.
                    case R.id.tv_value2:
                        commentReplyBeen=data;
                        et_comment.setHint("回复"+data.getReplyList().get(1).getUserNick());
                        et_comment.setFocusable(true);
                        et_comment.setFocusableInTouchMode(true);
                        et_comment.requestFocus();
                        type=2; //针对评论的评论
                        AppUtil.openKeybord(et_comment,getContext());
                        break;

                }
            }
        });

        // The author header is shown only when the video has an about text; otherwise it stays
        // hidden.
        if (StringUtils.isEmptyOrNull(videoBeen.getAbout())){
            rl_top.setVisibility(View.GONE);
        }else {
            rl_top.setVisibility(View.VISIBLE);
            GlideUtil.showCirImage(videoBeen.getUserAvatar(),iv_avatar);
            tv_brief.setText( videoBeen.getAbout());
            tv_nick_name.setText(videoBeen.getUserNick());
            // `createTime` is parsed with this exact pattern into milliseconds and then shown as a
            // relative time.
            Long current =  DateUtil.str2Long(videoBeen.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            String date = TimeUtil.converTime(getContext(),current);
            tv_time.setText(date);

        }


    }

    /**
     * Closing the keyboard puts the dialog back into top-level comment mode. A reply left unsent
     * with the keyboard hidden therefore goes to the video, while `commentReplyBeen` stays set but
     * is not read.
     */
    private void setListenerFotEditText(View contentView) {
        //open/close keyboard listener
        SoftKeyboardStateHelper laySoft = new SoftKeyboardStateHelper(contentView);
        laySoft.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int height) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                et_comment.setHint("评论");
                type=1;
            }
        });
    }


    /**
     * The progress spinner is shown only when asked, which is the first load from the constructor.
     * A non-load-more call starts again at page 1 and turns the footer back on.
     */
    public void queryData(boolean isShowProgress,boolean isMore) {
        if (isShowProgress){
            ProgressUtil.showProgress(getContext()); ;
        }

        if (isMore){
            pageNo++;
        }else {
            pageNo=1;
            m_spring.setEnableFooter(true);
        }

        String url= ApiConstant.getApi()+ "video/comments/queryList";
        Map<String, String> params = new HashMap<>();
        params.put("pageNo",""+ pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("userName", TUILogin.getUserId());
        params.put("refId", videoBeen.getId());
        // Sends a GET with the page, page size, current user and video id.
        OkUtil.getRequets(url, "评论列表", params,new JsonCallback<ResponseBean<CustomListBeen<CommentBeen>>>(){

            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<CommentBeen>>> response) {
                try {
                    // A missing body or missing data throws here and is caught below, leaving the
                    // list unchanged.
                    CustomListBeen<CommentBeen> listBeen = response.body().getData();
                    List<CommentBeen> list = listBeen.getRecords();
                    total = listBeen.getTotal();
                    // A load-more that returns no rows turns off the footer and shows a "no more"
                    // toast. Otherwise the rows are appended, or kept as they are if the list was
                    // still null. A refresh always replaces the list.
                    if (isMore){
                        if (list == null || list.size() == 0) {
                            m_spring.setEnableFooter(false);
                            ToastUtil.toastShortMessage("没有更多了~");
                        } else if (dataList == null) {
                            dataList = list;
                        } else {
                            dataList.addAll(list);
                        }
                    }else {
                        dataList = list;
                    }
                    // The same list object is passed to the adapter, so positions in click
                    // handlers match `dataList`.
                    adapter.setNewInstance(dataList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<CommentBeen>>> response) {
                super.onError(response);
                // Undoes the page increment so the next pull asks for the same page again. If page
                // 3 fails, `pageNo` goes back to 2 and the next load-more requests 3.
                if (isMore){
                    pageNo--;
                }

            }


            // Runs after either success or error. It closes the spinner and stops the pull
            // animation after 500 ms.
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    m_spring.onFinishFreshAndLoadDelay(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The `type` parameter shadows the field. `videoId` is always this video, and `refId` is the
     * video or comment id chosen by the caller.
     */
    private void netComment(String refId,int type,String comment) {
        ProgressUtil.showProgress(getContext());
        String url = ApiConstant.getApi() + "video/comments/add";
        Map<String, String> params = new HashMap<>();
        params.put("refId", refId);
        params.put("videoId", ""+videoBeen.getId());
        params.put("type", ""+type);
        params.put("userName", TUILogin.getUserId());
        params.put("userNick", UserInfo.getInstance().getNickname());
        params.put("userAvatar", UserInfo.getInstance().getAvatar());
        params.put("content", comment);
        // The parameter map is sent as a JSON body rather than as query parameters.
        String json = new Gson().toJson(params);
        OkUtil.postRequest(url, "评论", null,json, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // The server's data string is shown directly as the toast text.
                    String msg = response.body().getData();
                    ToastUtil.toastShortMessage(msg);
                    et_comment.setText("");
                    // `CommentDialog.this` is needed to reset the field, because the parameter has
                    // the same name.
                    CommentDialog.this.type=1;
                    et_comment.setHint("评论");
                    // Tells the other screens that a comment was added to this video, then reloads
                    // page 1 to show it.
                    EventBus.getDefault().post(new VideoShortFragmentEvent("add_comment",videoBeen));
                    EventBus.getDefault().post(new VideoListActivityEvent("comment",videoBeen));
                    queryData(false,false);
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
     * Removal from the local list happens in the confirm handler; this request only reaches the
     * server.
     */
    private void netDeleteComment(String id){
        String url= ApiConstant.getApi()+ "video/comments/delete";
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        OkUtil.deleteRequest(url, "评论", params,null, new JsonCallback<ResponseBean<String>>(){
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // Only a successful delete notifies the short-video screen, so a failed delete
                    // sends no event even though the row is already gone locally.
                    EventBus.getDefault().post(new VideoShortFragmentEvent("delete_comment",videoBeen));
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
     * The caller passes type 2 (like a comment), and `refId` is the comment id. The body is JSON.
     */
    private void netLike(String refId,int position,int type) {
        String url = ApiConstant.getApi() + "video/like/add";
        Map<String, String> params = new HashMap<>();
        params.put("refId", refId);
        params.put("videoId", videoBeen.getId());
        params.put("type", type + "");
        params.put("userName", TUILogin.getUserId());
        params.put("nickName", UserInfo.getInstance().getNickname());
        String json = new Gson().toJson(params);
        OkUtil.postRequest(url, "点赞", null, json, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // Sets the row back to not-liked and redraws it, using the position captured
                    // when it was tapped.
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
     * Unlike is a DELETE keyed by refId, type and the current user, sent as parameters rather than
     * a JSON body.
     */
    private void netLikeDelete(String refId,int position,int type) {
        String url = ApiConstant.getApi() + "video/like/deleteByUserName";
        Map<String, String> params = new HashMap<>();
        params.put("refId", refId);
        params.put("type", type + "");
        params.put("userName", TUILogin.getUserId());
        OkUtil.deleteRequest(url, "取消点赞", params, null, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {

            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // unlike failed, restore the liked state
                    dataList.get(position).setIsLike("true");
                    // Redraws the row so the restored liked state shows, using the position
                    // captured at the tap.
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
