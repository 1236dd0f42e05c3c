/*
 * Lists the signed-in user's saved messages, fetched page by page from a REST endpoint, and lets
 * the user open, delete or forward each one. onCreate reads the launch mode, wires the
 * pull-to-refresh view and the list adapter, then loads the first page. Refresh and load-more both
 * go through queryData, which keeps pageNo and dataList in step with the server. In mode 1 a tap
 * hands the item back over the EventBus; otherwise it opens a viewer chosen by the item's type
 * string. Forwarding remembers the item, opens the forward-select screen with request code 101,
 * and onActivityResult rebuilds the item as an IM message for each chosen conversation.
 */
package com.tencent.qcloud.tim.demo.ui.collect;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.ui.collect.adapter.CollectMsgAdapter;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.been.CloudCustomData;
import com.tencent.qcloud.tuicore.been.CollectBeen;
import com.tencent.qcloud.tuicore.been.CollectStandbyBeen;
import com.tencent.qcloud.tuicore.been.CommonList;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.ChatEvent;
import com.tencent.qcloud.tuicore.http.OkHttpManager;
import com.tencent.qcloud.tuicore.ui.CommonVideoActivity;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CollectMsgActivity extends BaseLightActivity {

    private RecyclerView recycler_view;
    private AppBackBar app_back_bar;
    /**
     * Backing list for the adapter; queryData replaces it on refresh and appends to it on
     * load-more, and deleteData removes from it, so click positions index straight into it.
     */
    private List<CollectBeen> dataList = new ArrayList<>();
    private CollectMsgAdapter adapter;
    private SpringView m_spring;
    /**
     * One-based page index sent to the list endpoint: reset to 1 on refresh, raised before a
     * load-more request and lowered again if that request fails, so the same page is asked for on
     * the next pull.
     */
    private int pageNo = 1;
    private int pageSize = 16;
    /**
     * Item chosen in the long-press menu for forwarding, kept across the trip to the
     * forward-select screen; onActivityResult returns early while it is null.
     */
    private CollectBeen mForwardSelectCollectInfos = null;
    /**
     * 类型:0查看，1转发选择
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_msg);
        setStateBgColor(R.color.white, true);
        // Launch mode from the "type" extra, 0 when absent; only 1 changes tap behaviour.
        type = getIntent().getIntExtra("type", 0);
        // Views must be looked up before initSpring and initRecyclerView use them; the first query
        // shows the progress dialog and, not being a load-more, sets pageNo to 1 and enables the
        // footer.
        initView();
        initSpring();
        initRecyclerView();
        queryData(true, false);
    }

    private void initView() {
        app_back_bar = findViewById(R.id.app_back_bar);
        m_spring = findViewById(R.id.m_spring);
        recycler_view = findViewById(R.id.recycler_view);
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setNestedScrollingEnabled(false);
        // The adapter is bound to the current dataList; the empty layout appears whenever that
        // list has no items.
        this.adapter = new CollectMsgAdapter(R.layout.item_collect, this.dataList);
        recycler_view.setAdapter(adapter);
        this.adapter.setEmptyView(R.layout.part_empty);
        /**
         * 0为文本
         * 32为图片
         * 64为多媒体（视频）
         */
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes dataList, which the adapter is always re-bound to after it
                // changes.
                CollectBeen collectBeen = CollectMsgActivity.this.dataList.get(position);
                // In select mode the tap returns the item to whoever listens for a "collect"
                // ChatEvent and closes this screen, skipping the viewer switch below.
                if (CollectMsgActivity.this.type == 1) {//选择转发
                    EventBus.getDefault().post(new ChatEvent("collect", collectBeen));
                    CollectMsgActivity.this.finish();
                    return;
                }
                // The type string is matched exactly; any other value makes the tap do nothing.
                switch (collectBeen.getCollectMessageType()) {
                    case "0":// String
                        Intent intent = new Intent(CollectMsgActivity.this, CollectMsgDetailsActivity.class);
                        intent.putExtra("content", collectBeen.getCollectMessage());
                        startActivity(intent);
                        break;
                    case "32":// 图片
                        // Started from the application context rather than this activity, so
                        // FLAG_ACTIVITY_NEW_TASK is required.
                        Intent intentPhoto = new Intent(TUIChatService.getAppContext(), PhotoViewActivity.class);
                        intentPhoto.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentPhoto.putExtra("image_preview_url", collectBeen.getCollectMessage());
                        intentPhoto.putExtra("is_origin_image", true);
                        TUIChatService.getAppContext().startActivity(intentPhoto);
                        break;
                    case "64":// 视频
                        try {
                            // Video details live in the collectStandby JSON: getFileUrl is the
                            // video and getUrl its cover image; a parse error or missing standby
                            // value lands in the catch and nothing opens.
                            CollectStandbyBeen standbyBeen = new Gson().fromJson(collectBeen.getCollectStandby(), CollectStandbyBeen.class);
                            Intent videoIntent = new Intent(TUIChatService.getAppContext(), CommonVideoActivity.class);
                            videoIntent.putExtra("url", standbyBeen.getFileUrl());
                            videoIntent.putExtra("imgUrl", standbyBeen.getUrl());
                            videoIntent.putExtra("title", "");
                            videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(videoIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        this.adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showBottom(CollectMsgActivity.this.dataList.get(position));
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });
    }

    /**
     * Builds a bottom-anchored menu for one item with forward, delete and cancel buttons; each
     * button dismisses the menu itself.
     */
    private void showBottom(CollectBeen collectBeen) {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_collect_menu, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The sheet is the screen width minus 8 pixels, e.g. 1080 px wide on a 1080 px screen
        // becomes 1072 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 8;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        contentView.findViewById(R.id.btn_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the picker starts because the chosen conversations only come back
                // later, in onActivityResult.
                mForwardSelectCollectInfos = collectBeen;
                Bundle bundle = new Bundle();
                bundle.putInt("forward_mode", 0);
                // Request code 101 is what onActivityResult checks, together with a result code of
                // 101.
                TUICore.startActivity(CollectMsgActivity.this, "TUIForwardSelectActivity", bundle, 101);
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                ConfirmDialog dialog = new ConfirmDialog(CollectMsgActivity.this, true);
                dialog.show();
                dialog.setMessage("确认要删除吗");
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // The delete request is only sent after the user confirms in the second
                        // dialog.
                        deleteData(collectBeen);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    private void initSpring() {
        // Pull down calls onRefresh to reload from page 1 without the progress dialog; pull up
        // calls onLoadmore to fetch the next page.
        m_spring.setType(SpringView.Type.FOLLOW);
        m_spring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                queryData(false, false);
            }

            @Override
            public void onLoadmore() {
                queryData(false, true);
            }
        });
        // The footer stays off until a page-1 query re-enables it, so load-more cannot fire before
        // the first page is requested.
        m_spring.setEnableFooter(false);
    }

    /**
     * 删除收藏
     */
    private void deleteData(CollectBeen collectBeen) {
        // Sends the id both in the query string and as a JSON body; on success the item is dropped
        // locally and the list redrawn without querying again, and the progress dialog is closed
        // on every path.
        ProgressUtil.showProgress(this);
        String tempUrl = "im/collect/delete?id=" + collectBeen.getId();
        String url = ApiConstant.getApi() + tempUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("id", collectBeen.getId());
        OkHttpManager.deleteAsync(this, url, new JSONObject(map).toString(), new OkHttpManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                LogUtil.e("ac-->e-->" + e);
                ProgressUtil.closeProgress();
                ToastUtil.toastShortMessage("服务器异常");
            }

            @Override
            public void requestSuccess(boolean success, String result) throws Exception {
                LogUtil.e("ac-->result-->" + success + "--" + result);
                try {
                    ProgressUtil.closeProgress();
                    if (success) {
                        // Removes the same object that was taken from dataList for the menu, so
                        // the match succeeds by equality.
                        CollectMsgActivity.this.dataList.remove(collectBeen);
                        CollectMsgActivity.this.adapter.setNewInstance(CollectMsgActivity.this.dataList);
                        CollectMsgActivity.this.adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.toastShortMessage(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询收藏
     */
    private void queryData(boolean isProgress, boolean isMore) {
        // Only the initial load passes isProgress; refresh and load-more rely on the SpringView
        // animation instead.
        if (isProgress) {
            ProgressUtil.showProgress(CollectMsgActivity.this);
        }
        // Example: after two successful load-mores pageNo is 3; a pull-down resets it to 1 and
        // turns the footer back on for later load-mores.
        if (isMore) {
            this.pageNo++;
        } else {
            pageNo = 1;
            this.m_spring.setEnableFooter(true);
        }
        // Paging values go in the query string, and the same values are also passed as a JSON
        // string to getAsync.
        String tempUrl = "im/collect/list?pageNo=" + pageNo + "&pageSize=" + this.pageSize + "&userId=" + TUILogin.getUserId();
        String url = ApiConstant.getApi() + tempUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", this.pageNo);
        map.put("pageSize", this.pageSize);
        map.put("userId", TUILogin.getUserId());
        OkHttpManager.getAsync(CollectMsgActivity.this, url, new JSONObject(map).toString(), new OkHttpManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                try {
                    LogUtil.e("ac-->e-->" + e);
                    ProgressUtil.closeProgress();
                    // Both callbacks stop the refresh or load animation after a 1000 ms delay.
                    m_spring.onFinishFreshAndLoadDelay(1000);
                    if (isMore) {
                        // Undoes the increment from the load-more request so the failed page is
                        // asked for again next time.
                        pageNo--;
                    }
                    ToastUtil.toastShortMessage("服务器异常");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void requestSuccess(boolean success, String result) throws Exception {
                LogUtil.e("ac-->result-->" + success + "--" + result);
                try {
                    ProgressUtil.closeProgress();
                    m_spring.onFinishFreshAndLoadDelay(1000);
                    // Same rollback when the server answers but reports failure.
                    if (!success && isMore) {
                        pageNo--;
                    }
                    if (success) {
                        TypeToken<CommonList<CollectBeen>> type = new TypeToken<CommonList<CollectBeen>>() {
                        };
                        Gson gson = new Gson();
                        // The result is parsed as a CommonList wrapper whose getRecords holds this
                        // page's items.
                        CommonList<CollectBeen> model = gson.fromJson(result, type.getType());
                        if (model != null) {
                            if (isMore) {
                                if (model.getRecords() != null) {
                                    CollectMsgActivity.this.dataList.addAll(model.getRecords());
                                }
                                // A null or empty page ends paging: the footer is turned off and
                                // the user is told there is nothing more.
                                if (model.getRecords() == null || model.getRecords().size() == 0) {
                                    m_spring.setEnableFooter(false);
                                    ToastUtil.toastShortMessage("没有更多了~");
                                }
                            } else {
                                // Refresh swaps in the server's list object itself, and the
                                // adapter is re-bound to it just below so it shows the new
                                // reference.
                                CollectMsgActivity.this.dataList = model.getRecords();
                            }
                            CollectMsgActivity.this.adapter.setNewInstance(CollectMsgActivity.this.dataList);
                            CollectMsgActivity.this.adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.toastShortMessage(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("ac-->onActivityResult:" + requestCode + "--" + resultCode + "--" + data);
        // 转发选人页返回值处理
        if (requestCode == 101 && resultCode == 101) {
            if (data == null) {
                return;
            }

            if (mForwardSelectCollectInfos == null) {
                return;
            }
            final HashMap<String, Object> chatInfos = (HashMap<String, Object>) data.getSerializableExtra("forward_select_conversation_key");
            if (chatInfos == null || chatInfos.isEmpty()) {
                return;
            }
            // Copied to a local final so the worker threads below keep the same item.
            final CollectBeen collectBeen = mForwardSelectCollectInfos;
            for (Map.Entry<String, Object> entry : chatInfos.entrySet()) {
                final boolean isGroup = (boolean) entry.getValue();
                final String id = entry.getKey();
                switch (collectBeen.getCollectMessageType()) {
                    case "0":// String
                        // Text is rebuilt directly from the stored text, with no background work.
                        sendMessage(ChatMessageInfoUtil.buildTextMessage(collectBeen.getCollectMessage()), isGroup, id, null, null);
                        break;
                    case "32":// 图片
                        // Each conversation gets its own thread; the cached image path is fetched
                        // there and the image message is built and sent back on the UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    String path = ImageUtil.getImgCachePath(CollectMsgActivity.this, collectBeen.getCollectMessage());
                                    com.tencent.qcloud.tuikit.tuichat.util.LogUtil.e("ac-->path:" + path);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Uri uri = Uri.fromFile(new File(path));
                                            MessageInfo imageInfo = ChatMessageInfoUtil.buildImageMessage(uri, false);
                                            sendMessage(imageInfo, isGroup, id, null, null);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                        break;
                    case "64":// 视频
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    // Video needs both the cover path from getUrl and the video
                                    // URL from getFileUrl; if either is empty the forward stops
                                    // with a failure toast.
                                    CollectStandbyBeen standbyBeen = new Gson().fromJson(collectBeen.getCollectStandby(), CollectStandbyBeen.class);
                                    String path = ImageUtil.getImgCachePath(CollectMsgActivity.this, standbyBeen.getUrl());
                                    if (StringUtils.isEmptyOrNull(path) || StringUtils.isEmptyOrNull(standbyBeen.getFileUrl())) {
                                        ToastUtil.toastShortMessage("发送失败");
                                        return;
                                    }
                                    // The video is downloaded to a new random file name under the
                                    // video download directory, so several forwards of the same
                                    // item do not write to one file.
                                    String savePath = TUIConfig.getVideoDownloadDir() + UUID.randomUUID();
                                    OkHttpManager.downloadAsync(standbyBeen.getFileUrl(), savePath, new OkHttpManager.ProgressDataCallBack() {
                                        @Override
                                        public void init(Call call) {

                                        }

                                        @Override
                                        public void onProgress(long total, long current) {

                                        }

                                        @Override
                                        public void requestFailure(Request request, IOException e) {
                                            LogUtil.e("ac-->e-->" + e);
                                            ToastUtil.toastShortMessage("发送失败");
                                        }

                                        @Override
                                        public void requestSuccess(String data) throws Exception {
                                            LogUtil.e("ac-->path:" + path + "--" + data);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MessageInfo videoInfo = buildVideoMessage(data);
                                                    // buildVideoMessage gives null when no frame or
                                                    // metadata could be read, which is reported as a
                                                    // failed send.
                                                    if (videoInfo == null) {
                                                        ToastUtil.toastShortMessage("发送失败");
                                                        return;
                                                    }
                                                    sendMessage(videoInfo, isGroup, id, null, null);
                                                }
                                            });
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                        break;
                    default:
                        // Other types are rejected with a toast, once per chosen conversation.
                        ToastUtil.toastShortMessage("该类型不支持发送");
                        break;
                }
            }
        }
    }

    /**
     * Marks the message using the chat config's unread-count and last-message settings, attaches
     * the current user's work number as cloud custom data JSON, and sends it. A group id is passed
     * as the group receiver with a null user receiver, otherwise the reverse, with priority 0.
     * Success shows a toast and errors are only logged; the returned value is the id from the SDK.
     */
    public String sendMessage(MessageInfo message, boolean isGroup, String id, OfflinePushInfo offlinePushInfo, IUIKitCallback<MessageInfo> callBack) {
        V2TIMMessage timMessage = message.getTimMessage();
        timMessage.setExcludedFromUnreadCount(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromUnreadCount());
        timMessage.setExcludedFromLastMessage(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromLastMessage());
        CloudCustomData data = new CloudCustomData();
        data.setWorkNo(UserInfo.getInstance().getWorkNo());
        String str = new Gson().toJson(data);
        timMessage.setCloudCustomData(str);
        String msgID = V2TIMManager.getMessageManager().sendMessage(timMessage, isGroup ? null : id, isGroup ? id : null,
                0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        ToastUtil.toastShortMessage("转发成功");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("ac-->" + code + "--" + desc);
                    }
                });
        return msgID;
    }


    /**
     * Turns a local video file into a message: duration comes from the metadata, and the first
     * sync frame at time 0 becomes the cover, saved through FileUtil and supplying the width and
     * height. Any failure, including a missing duration that Long.valueOf cannot parse, returns
     * null; the retriever is released in the finally block on every path.
     */
    private MessageInfo buildVideoMessage(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            if (bitmap == null) {
                TUIChatLog.e("", "buildVideoMessage() bitmap is null");
                return null;
            }
            String snapshotPath = FileUtil.saveBitmap("JCamera", bitmap);
            return ChatMessageInfoUtil.buildVideoMessage(snapshotPath, videoPath, bitmap.getWidth(), bitmap.getHeight(), Long.valueOf(duration));
        } catch (Exception e) {
            TUIChatLog.e("", "MediaMetadataRetriever exception " + e);
        } finally {
            // release() declares IOException on this SDK.
            try {
                retriever.release();
            } catch (IOException e) {
                TUIChatLog.e("", "MediaMetadataRetriever release " + e);
            }
        }
        return null;
    }
}
