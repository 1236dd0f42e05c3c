/*
 * Shows the signed-in user's saved chat messages as a paged list loaded from the server, and lets
 * the user open, pick, forward or delete them. onInit sets up the list and the pull-to-refresh
 * view, then queryData loads page 1. Refresh and load-more call queryData again, which either
 * replaces dataList or appends to it and hands the list back to the adapter. A tap either posts
 * the item on EventBus and closes the activity (when type is 1) or opens a viewer for its message
 * type; a long press opens a bottom menu. Forward stores the item in mForwardSelectCollectInfos
 * and starts the conversation picker, and onActivityResult builds a text, image or video message
 * and sends it through sendMessage to each chosen conversation.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.ui.collect.CollectMsgDetailsActivity;
import com.tencent.qcloud.tim.demo.ui.collect.adapter.CollectMsgAdapter;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.CloudCustomData;
import com.tencent.qcloud.tuicore.been.CollectBeen;
import com.tencent.qcloud.tuicore.been.CollectStandbyBeen;
import com.tencent.qcloud.tuicore.been.CommonList;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.ChatEvent;
import com.tencent.qcloud.tuicore.http.OkHttpManager;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.CommonVideoActivity;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.dialog.ConfirmDialog;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.OfflinePushInfo;
import com.tencent.qcloud.tuikit.tuichat.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageInfoUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CollectMsgFragment extends BaseAcFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;
    /**
     * A value of 1 turns the list into a picker, where a tap hands the item back and closes the
     * activity; any other value, including the 0 left by the no-argument constructor, opens a
     * viewer instead.
     */
    private int type;
    /**
     * The current 1-based page. queryData raises it before a load-more request and lowers it again
     * on failure, so a retry asks for the same page.
     */
    private int pageNo=1;
    /**
     * Sent both in the query string and in the JSON body of every list request.
     */
    private int pageSize=16;
    private CollectMsgAdapter adapter;
    /**
     * This list is shared with the adapter. A refresh swaps in the server's list, so every change
     * is followed by setNewInstance to point the adapter back at this field.
     */
    private List<CollectBeen>dataList=new ArrayList<>();
    public CollectMsgFragment() {
    }
    public CollectMsgFragment(int type) {
        this.type = type;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_collect_msg;
    }

    @Override
    protected void onInit() {
        // The views must be set up before queryData, because queryData touches mSpring at once and
        // touches the adapter in its callback.
        initView();
        initSpring();
        initRecyclerView();
        // Only the first load shows the blocking progress dialog; pull gestures rely on the
        // SpringView animation instead.
        queryData(true,false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CollectMsgAdapter(R.layout.item_collect, dataList);
        recyclerView.setAdapter(adapter);
        // The empty layout shows while dataList has no items. Its image and text are replaced just
        // below.
        adapter.setEmptyView(R.layout.part_empty);
        ImageView iv=adapter.getEmptyLayout().findViewById(R.id.iv_empty_img);
        TextView tvName=adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
        tvName.setVisibility(View.VISIBLE);
        iv.setImageResource(R.mipmap.ic_empty_6);
        tvName.setText("暂无收藏");
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes dataList directly, which only works while the adapter holds
                // this same list.
                CollectBeen been=dataList.get(position);
                if (type==1){
                    // The event carries the tag "collect" and the whole item, and closing the
                    // activity returns the user to whoever receives it.
                    EventBus.getDefault().post(new ChatEvent("collect",been));
                    getActivity().finish();
                }else {
                    // The type is compared as a string. Any code other than "0", "32" or "64" does
                    // nothing on tap.
                    switch (been.getCollectMessageType()) {
                        case "0": {
                            Intent intent = new Intent(getContext(), CollectMsgDetailsActivity.class);
                            // For type "0" the stored message text goes to the details screen as
                            // is.
                            intent.putExtra("content",been.getCollectMessage());
                            startActivity(intent);
                        }
                        break;
                        case "32": {
                            Intent intent = new Intent(TUIChatService.getAppContext(), PhotoViewActivity.class);
                            // The activity is started from the application context rather than an
                            // activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("image_preview_url", been.getCollectMessage());
                            intent.putExtra("is_origin_image", true);
                            TUIChatService.getAppContext().startActivity(intent);
                        }
                        break;
                        case "64":
                            try {
                                Gson gson = new Gson();
                                // collectStandby holds JSON with the video file URL and its cover
                                // image URL. If it is missing or malformed, the call ends in the
                                // catch and no player opens.
                                CollectStandbyBeen standbyBeen = gson.fromJson(been.getCollectStandby(), CollectStandbyBeen.class);
                                Intent intent = new Intent(TUIChatService.getAppContext(), CommonVideoActivity.class);
                                intent.putExtra("url", standbyBeen.getFileUrl());
                                intent.putExtra("imgUrl", standbyBeen.getUrl());
                                intent.putExtra("title", "");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                TUIChatService.getAppContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showBottom(dataList.get(position));
                // Returning true consumes the long press, so the item's tap handler does not also
                // run.
                return true;
            }
        });
    }
    /**
     * Holds the item across the round trip to the forward picker. It is set when Forward is tapped
     * and read in onActivityResult, and it stays set after use.
     */
    private CollectBeen mForwardSelectCollectInfos = null;
    private void showBottom(CollectBeen collectBeen) {
        Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_collect_menu, null);
        bottomDialog.setContentView(view);
        // 设置宽度为屏宽
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The width is the screen width minus 8 pixels, which leaves a small gap at the edges.
        layoutParams.width =  getResources().getDisplayMetrics().widthPixels - 8;
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);   //显示在底部
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);   //添加动画
        bottomDialog.show();
        view.findViewById(R.id.btn_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForwardSelectCollectInfos=collectBeen;
                Bundle bundle = new Bundle();
                bundle.putInt("forward_mode", 0);
                // The same request code is checked in onActivityResult, and the picker must also
                // return it as its result code before anything is sent.
                TUICore.startActivity(CollectMsgFragment.this, "TUIForwardSelectActivity", bundle, 0x65);
                bottomDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed first so that only the confirm dialog remains on screen.
                bottomDialog.dismiss();
                ConfirmDialog dialog=new ConfirmDialog(getContext(),true);
                dialog.show();
                dialog.setMessage("确认要删除吗");
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // The deletion request is made only after the user confirms.
                        deleteData(collectBeen);
                    }
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }
    private void initView(){

    }
    private void initSpring(){
        // The footer starts disabled. Each refresh turns it back on in queryData, and a load-more
        // that returns no records turns it off again.
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                queryData(false,false);
            }
            @Override
            public void onLoadmore() {
                queryData(false,true);
            }
        });
        mSpring.setEnableFooter(false);
    }
    private void deleteData(CollectBeen collectBeen){
        ProgressUtil.showProgress(getContext());
        // The id is sent both as a query parameter and in the JSON body.
        String api = ApiConstant.getApi() + "im/collect/delete?id="+collectBeen.getId();
        Map<String, Object> param = new HashMap<>();
        param.put("id", collectBeen.getId());
        OkUtil.deleteRequest(api, "删除收藏", null, new Gson().toJson(param), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // The server's data string is shown as the toast text. The item is then
                    // removed from the shared list and the adapter is reset to that list. Any
                    // exception here, for example after the fragment has been detached, is caught
                    // and only printed.
                    ToastUtil.toastShortMessage(response.body().getData());
                    dataList.remove(collectBeen);
                    adapter.setNewInstance(dataList);
                    adapter.notifyDataSetChanged();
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
                    // Closes the progress dialog that deleteData opened before sending the
                    // request.
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * isAnimShowing only controls the progress dialog, while isLoadMore picks between paging and
     * restarting. For example, a load-more while on page 2 requests page 3, and if it fails the
     * page goes back to 2; a refresh resets the page to 1 and turns the footer back on.
     */
    private void queryData(boolean isAnimShowing,boolean isLoadMore){
        if (isAnimShowing){
            ProgressUtil.showProgress(getContext());
        }
        if (isLoadMore){
            pageNo++;
        }else{
            pageNo=1;
            mSpring.setEnableFooter(true);
        }
        // The same three values are sent in the URL and again in the JSON body.
        String url=ApiConstant.getApi()+"im/collect/list?pageNo=" + pageNo + "&pageSize=" + pageSize+"&userId="+TUILogin.getUserId();
        Map<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("userId",TUILogin.getUserId());
        JSONObject jsonObject = new JSONObject(param);
        OkHttpManager.getAsync(getContext(), url, jsonObject.toString(), new OkHttpManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                try {
                    LogUtil.e("ac-->e-->"+e);
                    // Undoes the increment from the start of this call, so the next load-more asks
                    // for the same page again.
                    if (isLoadMore){
                        pageNo--;
                    }
                    ProgressUtil.closeProgress();
                    // Stops the refresh or load animation after a 1000 ms delay, in both the
                    // failure and the success path.
                    mSpring.onFinishFreshAndLoadDelay(1000);
                    ToastUtil.toastShortMessage("服务器异常");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            @Override
            public void requestSuccess(boolean success, String result) throws Exception {
                LogUtil.e("ac-->result-->"+success+"--"+result);
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoadDelay(1000);
                    if (success){
                        Type type = new TypeToken<CommonList<CollectBeen>>() {
                        }.getType();
                        Gson gson=new Gson();
                        // The raw response is parsed as a CommonList of CollectBeen. If parsing
                        // gives null, the list and adapter are left unchanged.
                        CommonList<CollectBeen> commonList=gson.fromJson(result,type);
                        if (commonList!=null){
                            if (isLoadMore){
                                // An empty page on load-more marks the end of the data: the footer
                                // is turned off and the list stays as it was.
                                if (commonList.getRecords() == null || commonList.getRecords().size() == 0){
                                    mSpring.setEnableFooter(false);
                                } else {
                                    dataList.addAll(commonList.getRecords());
                                }
                            }else{
                                // A refresh replaces the list reference itself, which is why
                                // setNewInstance must follow.
                                dataList=commonList.getRecords();
                            }
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // When the server reports failure, the page is rolled back and the raw
                        // result text is shown to the user.
                        if (isLoadMore){
                            pageNo--;
                        }
                        ToastUtil.toastShortMessage(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("ac-->onActivityResult:"+requestCode+"--"+resultCode+"--"+data);
        // Both the request code and the result code must equal 0x65; every other result is
        // ignored.
        if (requestCode==0x65&&resultCode==0x65){
            if (data!=null){
                if (mForwardSelectCollectInfos == null){
                    return;
                }
                // The picker returns a map from conversation id to whether that conversation is a
                // group.
                HashMap<String, Boolean> k =
                        (HashMap<String, Boolean>) data.getSerializableExtra("forward_select_conversation_key");
                if (k == null || k.isEmpty()) {
                    return;
                }
                CollectBeen collectBeen=mForwardSelectCollectInfos;
                // One send happens for each selected conversation. For images and videos, each
                // entry starts its own thread, so the caching or download is repeated once per
                // conversation.
                for (Map.Entry<String, Boolean> entry : k.entrySet()) {
                    boolean isGroup = entry.getValue();
                    String id = entry.getKey();
                    switch (collectBeen.getCollectMessageType()) {
                        case "0":
                            sendMessage(ChatMessageInfoUtil.buildTextMessage(collectBeen.getCollectMessage()), isGroup, id, null, null);
                            break;
                        case "32": {
                            // The cache path is looked up on a background thread, and the file Uri
                            // is built and sent on the UI thread. If the fragment has lost its
                            // activity by then, getActivity fails inside the try and nothing is
                            // sent.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        String path = ImageUtil.getImgCachePath(getContext(), collectBeen.getCollectMessage());
                                        com.tencent.qcloud.tuikit.tuichat.util.LogUtil.e("ac-->path:" + path);
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Uri uri = Uri.fromFile(new File(path));
                                                sendMessage(ChatMessageInfoUtil.buildImageMessage(uri, false), isGroup, id, null, null);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                        break;
                        case "64": {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        Gson gson = new Gson();
                                        CollectStandbyBeen standbyBeen = gson.fromJson(collectBeen.getCollectStandby(), CollectStandbyBeen.class);
                                        String path = ImageUtil.getImgCachePath(getContext(), standbyBeen.getUrl());
                                        // The send is abandoned, with a failure toast, if the
                                        // cover cannot be cached or the item has no video URL.
                                        if (StringUtils.isEmptyOrNull(path) ||StringUtils.isEmptyOrNull(standbyBeen.getFileUrl())){
                                            ToastUtil.toastShortMessage("发送失败");
                                            return;
                                        }

                                        // A random UUID file name keeps parallel downloads for
                                        // several conversations from writing to the same file.
                                        String videoSavePath= TUIConfig.getVideoDownloadDir() + UUID.randomUUID();
                                        OkHttpManager.downloadAsync(standbyBeen.getFileUrl(), videoSavePath, new OkHttpManager.ProgressDataCallBack() {
                                            @Override
                                            public void init(Call call) {
                                            }

                                            @Override
                                            public void onProgress(long progress, long total) {

                                            }

                                            @Override
                                            public void requestFailure(Request request, IOException e) {
                                                ToastUtil.toastShortMessage("发送失败");

                                            }

                                            @Override
                                            public void requestSuccess(String data) throws Exception {
                                                // The string that downloadAsync passes back is
                                                // treated as the local path of the downloaded video.
                                                LogUtil.e("ac-->path:" + path+"--"+data);
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MessageInfo info=buildVideoMessage(data);
                                                        // buildVideoMessage gives null when no frame or no
                                                        // duration can be read, and then the user sees a
                                                        // failure toast instead of a send.
                                                        if (info == null){
                                                            ToastUtil.toastShortMessage("发送失败");
                                                            return;
                                                        }
                                                        sendMessage(info, isGroup, id, null, null);
                                                    }
                                                });
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                        break;
                        default:
                            // An unsupported type shows this toast once for every selected
                            // conversation.
                            ToastUtil.toastShortMessage("该类型不支持发送");
                    }
                }
            }
        }
    }

    /**
     * Applies the unread-count and last-message exclusion settings from the chat config, attaches
     * JSON custom data holding the user's work number, and sends the message through the IM SDK.
     * It returns the SDK's result string.
     */
    public String sendMessage(MessageInfo info, boolean isGroup, String id, OfflinePushInfo offlinePushInfo,
                              final IUIKitCallback<MessageInfo> callBack) {
        V2TIMMessage v2TIMMessage = info.getTimMessage();
        v2TIMMessage.setExcludedFromUnreadCount(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromUnreadCount());
        v2TIMMessage.setExcludedFromLastMessage(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromLastMessage());
        CloudCustomData customData=new CloudCustomData();
        customData.setWorkNo(UserInfo.getInstance().getWorkNo());
        String cloudCustomData=new Gson().toJson(customData);
        v2TIMMessage.setCloudCustomData(cloudCustomData);
        // isGroup decides which argument gets the id; for example, isGroup true with id "g1" sends
        // with receiver null and groupId "g1". The message is sent with priority 0, not limited to
        // online users, and with no offline push info. Success shows a toast, while errors are
        // only logged.
        return V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, isGroup ? null : id, isGroup ? id : null,
                0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        LogUtil.e("ac-->"+errorCode+"--"+errorMessage);
                    }
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        ToastUtil.toastShortMessage("转发成功");
                    }
                });
    }
    /**
     * Reads the duration metadata and a frame near the start of the video. The frame is saved
     * through FileUtil.saveBitmap as the cover image, and its width and height become the video
     * size. It returns null if there is no frame, and also on any exception, such as a null
     * duration making Long.valueOf fail.
     */
    private MessageInfo buildVideoMessage(String filePath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // OPTION_NEXT_SYNC at time 0 picks the first key frame at or after the start of the
            // video.
            Bitmap bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            if (bitmap == null) {
                TUIChatLog.e("", "buildVideoMessage() bitmap is null");
                return null;
            } else {
                return ChatMessageInfoUtil.buildVideoMessage(FileUtil.saveBitmap("JCamera", bitmap), filePath,  bitmap.getWidth(), bitmap.getHeight(), Long.valueOf(duration));
            }
        } catch (Exception e) {
            TUIChatLog.e("", "MediaMetadataRetriever exception " + e);
            return null;
        } finally {
            try {
                // The retriever is released whichever way the try block ends.
                media.release();
            } catch (Throwable t) {
                // A failure here replaces whatever value or exception the method was about to
                // return.
                throw sneakyThrow(t);
            }
        }
    }

    // release() may declare a checked IOException; pass it on unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // declared return type lets callers write it as throw sneakyThrow(t).
        throw (T) thrown;
    }
}
