/*
 * Shows an update prompt with release notes and, after confirm, tracks the download and launches
 * the installer. Confirm hides the button, shows the progress bar, starts a background poller and
 * then calls the callback, which queues the download. While the shared isProgress flag is true,
 * the poller posts a message every 300 ms. The main-thread handler queries DownloadManager for
 * DownloadAppUtils.downloadUpdateApkId, updates the bar, and clears the flag once the download
 * ends or can no longer be queried. On success it starts the package installer for the cached
 * file. Type "2" hides cancel, and neither back nor an outside touch closes the dialog.
 */
package com.tencent.qcloud.tim.demo.acnew.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.contstant.FileConstant;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.view.CommonButton;

import java.io.File;

public class UpdateDiaLogFragment extends DialogFragment {
    ImageView mIvTop;
    TextView mTitle;
    AcNumberProgressBar pbUpdate;
    ImageView mCancle;
    CommonButton mCommit;
    View mXian;
    TextView tvContent;

    /**
     * "1" shows the cancel button, "2" hides it; any other value keeps the layout's default
     * visibility.
     */
    private String updateType ="1";
    private String title ="";
    private String content;
    DownloadManager downloadManager;

    /**
     * Static, so shared by all instances: true from onCreate until onDestroyView.
     */
    public static boolean isShow;
    ConfrimCancleCallback callback;
    /**
     * The system re-creates fragments through this constructor, so after re-creation the type
     * falls back to "1" and content and callback are null.
     */
    public UpdateDiaLogFragment() {
        // Required empty public constructor
    }

    public UpdateDiaLogFragment(String updateType,String title,String content, ConfrimCancleCallback callback) {
        this.updateType = updateType;
        this.callback = callback;
        this.content = content;
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShow = true;
        // Dialog without a title bar, styled by the FragmentDialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.FragmentDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_update_dia_log, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The handler only queries while this manager is non-null.
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private void initView(View view) {
        mCancle = view.findViewById(R.id.cancle);
        mCommit = view.findViewById(R.id.confirm);
        mXian =  view.findViewById(R.id.m_xian);
        tvContent = view.findViewById(R.id.tv_content);
        pbUpdate = view.findViewById(R.id.pb_update);
        pbUpdate.setContentDescription("点击打开下载管理器");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views read by initData are already bound.
        initData();
    }

    private void initData() {
        bind();
        if(updateType.equals("1")){
            mCancle.setVisibility(View.VISIBLE);
        }else if(updateType.equals("2")){
            mCancle.setVisibility(View.GONE);
            mXian.setVisibility(View.GONE);
        }

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCommit.setVisibility(View.GONE);
                pbUpdate.setVisibility(View.VISIBLE);
                if(updateType.equals("1")){
                }else if(updateType.equals("2")){

                }
                // The poller sleeps 300 ms before its first message, and the callback enqueues
                // synchronously on the main thread. The first query therefore normally sees the
                // new id; if confirm queued nothing and the id is still -1, the first message
                // stops polling.
                startThread();
                if(callback != null){
                    callback.confirm();
                }
            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(callback != null){
                    callback.cancle();
                }
                // Clearing the flag ends a running poll loop on its next pass.
                isProgress=false;
            }
        });
        // Tapping the progress bar opens the system downloads list.
        pbUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Written by the poller thread and cleared by the handler or by cancel; the loop exits on its
     * first check after it turns false.
     */
    private boolean isProgress;
    private void startThread(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                isProgress = true;

                while (isProgress){
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each message only triggers one handler query; no data travels with it.
                    if(handler != null){
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        }.start();
    }

    public void bind(){
        tvContent.setText(content);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing once the manager is destroyed, and show failures are only printed, so in
        // those cases the dialog does not appear.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN &&
                manager.isDestroyed()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int[] bytesAndStatus = new int[] { -1, -1, 0 };//已下载字节数、总字节数、下载状态
    /**
     * A Handler built with no looper argument binds to the looper of the thread creating the
     * fragment, which is where the UI updates below run.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                // If any of these checks fails, the else branch stops polling.
                if(downloadManager != null
                       && getActivity()!= null
                       && !getActivity().isFinishing()
                       && DownloadAppUtils.downloadUpdateApkId != -1) {
                    //DownloadManager.Query表示和下载管理器的一次交互
                    // 只查询当前下载任务
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(DownloadAppUtils.downloadUpdateApkId);
                    //Cursor代表内容的索引指针。游标。
                    Cursor cursor = null;
                    try {
                        //调用query方法，获取对应的下载状态，返回一个cursor
                         //等价于查数据库，然后我就可以去遍历这个cursor去获取相关的下载状态
                        cursor = downloadManager.query(query);
                        //然后为了遍历查询出来的条目，我们将cursor移动到第一行
                       if(cursor!=null &&cursor.moveToFirst()){
                           // 已经下载的字节数
                           bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                           // 总需下载的字节数
                           bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                           //COLUMN_STATUS代表下载的状态
                           bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                           // Values are scaled down by 100: 1,250,000 of 5,000,000 bytes gives
                           // progress 12500 of max 50000, i.e. 25%. An unknown total (not > 0)
                           // leaves the bar unchanged.
                           if(bytesAndStatus[0] >= 0 && bytesAndStatus[1] > 0){
                               LogUtil.e("update-->进度:"+bytesAndStatus[0]+"--"+bytesAndStatus[1]);
                               pbUpdate.setMax(bytesAndStatus[1] / 100);// 任务总数
                               pbUpdate.setProgress(bytesAndStatus[0] / 100); // 当前进度
                               // Reaching the total byte count also ends polling.
                               if(bytesAndStatus[0]>=bytesAndStatus[1]){
                                   isProgress=false;
                               }
                           }
                          if(bytesAndStatus[2] == DownloadManager.STATUS_FAILED || bytesAndStatus[2] == DownloadManager.STATUS_SUCCESSFUL){
                              // 下载失败或完成
                              isProgress=false;
                          }
                          // Only a successful status launches the installer; a failed one just
                          // stops polling.
                          if(bytesAndStatus[2] == DownloadManager.STATUS_SUCCESSFUL){
                              try {
                                  if(DownloadAppUtils.downloadUpdateApkId != -1){
                                       // Rebuilt from the cache path plus APK_NAME, which matches
                                       // where DownloadAppUtils saved the file when it was given
                                       // APK_NAME.
                                       String path = FileConstant.getExternalCachePath() + File.separator + DownloadAppUtils.APK_NAME;
//          启动安装页面
          File file = new File(path);
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          File file2 = file;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              Uri uriForFile = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", file);
              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
          } else {
              intent.setDataAndType(Uri.parse("file://" + file2.toString()),
                      "application/vnd.android.package-archive");
          }
          startActivity(intent);

                                   }
                              } catch (Exception e) {
                                  // A failure to build the URI or start the installer is only
                                  // printed.
                                  e.printStackTrace();
                              }
                          }
                       }
                    } finally {
                        // Closed on every path, including when the cursor has no rows.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }else{
                   isProgress=false;
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
         getDialog().setCanceledOnTouchOutside(false);  // 点击外部不取消
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back key keeps it from closing the dialog; every other key
                    // gets default handling.
                    if(keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
                        return true;
                    }
                    return false;
                }
         });

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);//弹框居中
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the dialog window to the full screen height.
        layoutParams.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 1.0f);

        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        // Resets the shared flag so callers can tell no update dialog is on screen.
        isShow = false;
        super.onDestroyView();
    }
}
