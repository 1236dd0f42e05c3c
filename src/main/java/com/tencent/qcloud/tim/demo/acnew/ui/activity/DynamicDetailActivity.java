/*
 * Shows one feed post (author, text, an image grid or a video cover) with its likes and comments,
 * and lets the user like, unlike, comment, reply, copy or delete comments, and delete the post.
 * onInit takes the post from the intent, or, when none was passed, builds an empty bean and
 * fetches it by contentId and type before chaining into queryCommentData. queryCommentData
 * rebuilds the bean's comment list (getEvea) and like list (getFabulous), which the two adapters
 * then display. Like and comment actions change the bean and the views before their request is
 * sent. The addComment and delComment callbacks then either post a DynamicFragmentEvent carrying
 * the post's list position or undo the change and reload, while the bean, position and the send
 * button's tag are shared by all of these handlers.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.adapter.DynamicCommentAdapter;
import com.tencent.qcloud.tuicore.adapter.DynamicLikeAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.DynamicMsgResultBeen;
import com.tencent.qcloud.tuicore.been.ExploreDongtaiBean;
import com.tencent.qcloud.tuicore.been.ExplorePostDianzanBean;
import com.tencent.qcloud.tuicore.been.ExplorePostPinglunBean;
import com.tencent.qcloud.tuicore.been.UserBean;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.DynamicFragmentEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.CommonVideoActivity;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.tencent.qcloud.tuicore.util.DateUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.SoftKeyboardStateHelper;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.TimeUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.dialog.ActionSheetDialog;
import com.tencent.qcloud.tuicore.view.dialog.ConfirmDialog;
import com.tencent.qcloud.tuikit.discover.adapter.NineImageAdapter;
import com.tencent.qcloud.tuikit.discover.bean.Comment;
import com.tencent.qcloud.tuikit.discover.utils.CustomDotIndexProvider;
import com.tencent.qcloud.tuikit.discover.utils.CustomLoadingUIProvider;
import com.tencent.qcloud.tuikit.discover.utils.GlideSimpleLoader;
import com.tencent.qcloud.tuikit.discover.utils.Utils;
import com.tencent.qcloud.tuikit.discover.widget.NineGridView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DynamicDetailActivity extends BaseAcActivity {
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.m_spring)
    SpringView mSpring;
    @BindView(R.id.m_scrollview)
    NestedScrollView mScrollview;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.dongtai_layout_nine)
    NineGridView dongtaiLayoutNine;
    @BindView(R.id.dongtai_videos)
    ImageView dongtaiVideos;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.iv_like_list)
    ImageView ivLikeList;
    @BindView(R.id.recycler_like)
    RecyclerView recyclerLike;
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_send)
    CommonButton btnSend;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    /**
     * Center-crop options and a cross-fade transition, built in initView and passed to each
     * NineImageAdapter that initData creates, so initView has to run before initData.
     */
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;

    /**
     * Read only when no post was passed in the intent; queryDetailById sends it, together with
     * type, as query parameters.
     */
    private String contentId;
    private String type;

    /**
     * Passed to the image viewer in initImgView as its long-press callback.
     */
    private ImageWatcher.OnPictureLongPressListener pictureLongPressListener = new ImageWatcher.OnPictureLongPressListener() {
        @Override
        public void onPictureLongPress(ImageView iv, Uri uri, int pos) {
        }

    };
    private DynamicLikeAdapter likeAdapter;
    private DynamicCommentAdapter commentAdapter;
    /**
     * The post on screen, shared by every handler. After setNewInstance, its getEvea() and
     * getFabulous() lists are the data of the comment and like adapters, so handlers edit these
     * lists and then only call notifyDataSetChanged.
     */
    ExploreDongtaiBean dongtaiBeen;
    /**
     * Built in initImgView, which onInit calls after initData; the grid's click listener reads
     * this field only when an image is tapped, so that order works.
     */
    private ImageWatcherHelper iwHelper;
    /**
     * Index of this post in the list that opened the screen, 0 when the extra is missing; every
     * DynamicFragmentEvent carries it so that list can update the matching row.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to the views of this activity.
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_dynamic_detail);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);

        // The serialized post from the feed; it is null when the screen is opened some other way,
        // which is handled at the end of this method.
        dongtaiBeen = (ExploreDongtaiBean) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);

        // initView must come before initData because the grid adapter uses its options, and
        // initRecyclerView creates the adapters before any query fills them; initData returns at
        // once while the bean is still null.
        initView();
        initSpring();
        initRecyclerView();
        initData();

        initImgView();
        // Watches the keyboard on the comment field so that closing it resets the hint.
        setListenerFotEditText(etComment);

        if (dongtaiBeen == null) {//点击通知栏进来的没有数据，需要查询
            // The empty bean stands in while the detail loads; queryDetailById's success replaces
            // it with the server's post.
            dongtaiBeen = new ExploreDongtaiBean();
            contentId = getIntent().getStringExtra("contentId");
            type = getIntent().getStringExtra("type");

            queryDetailById();
        } else {//首页动态进来
            queryCommentData();
        }
    }

    /**
     * Fills the header, counts, like state, delete button and media area from the bean. onInit
     * calls it, and queryDetailById calls it again once the post has arrived.
     */
    private void initData() {
        if (dongtaiBeen == null) {
            return;
        }

        //用户信息
        GlideUtil.showCirAngleImage(dongtaiBeen.getAvatar(), ivAvatar);
        // createTime is parsed with the pattern "yyyy-MM-dd HH:mm" into a long, which
        // TimeUtil.converTime turns into the displayed text.
        tvTime.setText(TimeUtil.converTime(this, DateUtil.str2Long(dongtaiBeen.getCreateTime(), "yyyy-MM-dd HH:mm")));
        tvName.setText(dongtaiBeen.getNickname());

        //文字内容
        tvContent.setText(dongtaiBeen.getContent());

        //评论
        if (StringUtils.isEmptyOrZero(dongtaiBeen.getCommentsCnt())) {
            tvCommentNum.setText("评论");
        } else {
            tvCommentNum.setText(StringUtils.formatBigNum(dongtaiBeen.getCommentsCnt()));
        }

        //点赞
        if (StringUtils.isEmptyOrZero(dongtaiBeen.getLikeCnt())) {
            tvLikeNum.setText("点赞");
        } else {
            tvLikeNum.setText(StringUtils.formatBigNum(dongtaiBeen.getLikeCnt()));
        }

        // A non-empty likeId marks the post as liked by the current user; the heart icon and the
        // count colour follow it.
        if (!StringUtils.isEmptyOrNull(dongtaiBeen.getLikeId())) {
            ivLike.setImageResource(R.mipmap.ic_heart_red2);
            tvLikeNum.setTextColor(getResources().getColor(R.color.red_txt_ac));
        } else {
            ivLike.setImageResource(R.mipmap.ic_heart_black_border2);
            tvLikeNum.setTextColor(getResources().getColor(R.color.black_txt_ac));
        }


        //删除
        if (UserInfo.getInstance().getUsername().equals(dongtaiBeen.getUsername())) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        // Type 2 with a non-empty image string shows the grid, type 3 with a non-empty video shows
        // the cover, and anything else hides both.
        if (dongtaiBeen.getType() == 2 && !StringUtils.isEmptyOrNull(dongtaiBeen.getImage())) {//图片
            dongtaiLayoutNine.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
            dongtaiLayoutNine.setSingleImageSize(80, 120);

            // The image field is comma-separated, so "a.jpg,b.jpg" gives two entries. The same
            // list feeds the grid adapter and the Uri list for the full-screen viewer, which keeps
            // their indices in step.
            List<String> imgList = Arrays.asList(dongtaiBeen.getImage().split(","));
            List<Uri> tempYuantu = ImageUtil.getImageUriList(imgList);

            dongtaiLayoutNine.setAdapter(new NineImageAdapter(this, mRequestOptions, mDrawableTransitionOptions, imgList));
            dongtaiLayoutNine.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                @Override
                public void onImageClick(int position, View view) {
                    // Hands the tapped view, all of the grid's image views and the matching Uris
                    // to the viewer.
                    iwHelper.show((ImageView) view, dongtaiLayoutNine.getImageViews(), tempYuantu);
                }
            });

        } else if (dongtaiBeen.getType() == 3 && !StringUtils.isEmptyOrNull(dongtaiBeen.getVideo())) {//视频

            dongtaiLayoutNine.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
            // The cover goes into dongtaiVideos; tapping that view opens CommonVideoActivity in
            // onClick.
            GlideUtil.showCirAngleImage(dongtaiBeen.getVideoImg(), dongtaiVideos);

        } else {
            dongtaiLayoutNine.setVisibility(View.GONE);
            rlVideo.setVisibility(View.GONE);
        }

    }


    private void initView() {
        mRequestOptions = new RequestOptions()
                .centerCrop();

        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }


    private void initSpring() {
        // Pull-to-refresh reloads the data. With the footer disabled below, onLoadmore stays
        // empty.
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the whole post when there is no bean yet, otherwise only the comments
                // and likes.
                if (dongtaiBeen == null) {
                    queryDetailById();
                } else {
                    queryCommentData();
                }
            }

            @Override
            public void onLoadmore() {

            }
        });
        mSpring.setEnableFooter(false);
    }


    private void initRecyclerView() {
        // Ten like avatars per row. Nested scrolling is off on both lists so they scroll with the
        // NestedScrollView instead of on their own.
        recyclerLike.setLayoutManager(new GridLayoutManager(this, 10));
        recyclerLike.setNestedScrollingEnabled(false);
        // Both adapters start with no data; queryCommentData gives them the bean's lists through
        // setNewInstance.
        likeAdapter = new DynamicLikeAdapter(R.layout.item_dynamic_like, null);
        recyclerLike.setAdapter(likeAdapter);


        recyclerComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerComment.setNestedScrollingEnabled(false);
        commentAdapter = new DynamicCommentAdapter(R.layout.item_dynamic_comment, null);
        recyclerComment.setAdapter(commentAdapter);

        // Only the name view inside a comment row fires the child click, which opens that
        // commenter's home page.
        commentAdapter.addChildClickViewIds(R.id.tv_name);
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the user from getEvea() at the adapter position, which works because that
                // list is the adapter's data.
                bundle.putString("username", dongtaiBeen.getEvea().get(position).getUserid());
                startActivity(UserHomeActivity.class, bundle);
            }
        });

        //点击回复
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping your own comment offers to delete it; tapping anyone else's comment
                // switches the input to a reply to it.
                ExplorePostPinglunBean pinglunBean = commentAdapter.getData().get(position);
                // commentsUser is filled from userid, both in queryCommentData and for a comment
                // just sent in onClick.
                if (TUILogin.getUserId().equals(pinglunBean.getCommentsUser().getUserId())) {
                    final String[] stringItems = {"删除"};
                    final ActionSheetDialog dialog = new ActionSheetDialog(DynamicDetailActivity.this).builder()
                            .setTitle("选择模式")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false);
                    dialog.addSheetItems(stringItems, ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Sheet items are matched from 1, so with a single item, 1 is
                                    // the delete entry.
                                    if (which == 1) {
                                        // Type 0 takes one off the comment count before the
                                        // request. realId is the comment's own server id,
                                        // including for replies, and the row is removed from the
                                        // list straight after.
                                        delComment(dongtaiBeen.getId(), 0, pinglunBean.getRealId());

                                        dongtaiBeen.getEvea().remove(position);
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                }
                            }).show();
                } else {
                    etComment.requestFocus();
                    etComment.setHint("回复:" + pinglunBean.getUsernickname());
                    AppUtil.openKeybord(etComment);
                    // The post id is stored on the tapped comment as pyId, and the comment goes
                    // into btnSend's tag. Sending reads the tag to post a reply; the tag stays
                    // until sending or the comment icon clears it, because closing the keyboard
                    // only resets the hint.
                    pinglunBean.pyId = dongtaiBeen.getId();
                    btnSend.setTag(pinglunBean);
                }
            }
        });
        //长按复制或删除
        commentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ExplorePostPinglunBean pinglunBean = commentAdapter.getData().get(position);
                // Only the post's author is offered delete, which lets the author remove any
                // comment on the post; everyone else can only copy.
                final String[] stringItems = dongtaiBeen != null && TextUtils.equals(dongtaiBeen.getUsername(), UserInfo.getInstance().getUsername()) ? new String[]{"复制", "删除"} : new String[]{"复制",};
                final ActionSheetDialog dialog = new ActionSheetDialog(DynamicDetailActivity.this).builder()
                        .setTitle("选择模式")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false);
                dialog.addSheetItems(stringItems, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // With items counted from 1, 1 is copy and 2 is delete.
                                if (which == 1) {
                                    AppUtil.copy(pinglunBean.getContent(), DynamicDetailActivity.this);
                                    ToastUtil.toastShortMessage("复制成功");
                                } else if (which == 2) {
                                    // Same deletion as the tap menu: the count drops in
                                    // delComment, and the row leaves the shared list here.
                                    delComment(dongtaiBeen.getId(), 0, pinglunBean.getRealId());

                                    dongtaiBeen.getEvea().remove(position);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }
                        }).show();
                // Returns true, so the long press is reported as consumed.
                return true;
            }
        });
    }


    @OnClick({R.id.iv_comment, R.id.iv_like, R.id.tv_comment_num, R.id.btn_send, R.id.iv_avatar, R.id.tv_like_num, R.id.dongtai_videos, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_comment://评论
            case R.id.tv_comment_num:
                // Shows the input as a new top-level comment; clearing the tag stops a pending
                // reply target from being used.
                llComment.setVisibility(View.VISIBLE);
                etComment.requestFocus();
                etComment.setHint("评论");
                AppUtil.openKeybord(etComment);
                btnSend.setTag(null);
                break;
            case R.id.iv_like://喜欢
            case R.id.tv_like_num:
                // likeId is empty when not liked, "-1" while a like request is still waiting for
                // its server id, and the server's like id after that. With "-1", the inner check
                // skips everything, so a second tap cannot send a second like while the first is
                // running.
                if (StringUtils.isEmptyOrNull(dongtaiBeen.getLikeId()) || "-1".equals(dongtaiBeen.getLikeId())) {//没有点过赞
                    if (!"-1".equals(dongtaiBeen.getLikeId())) {
                        ivLike.setImageResource(R.mipmap.ic_heart_red);
                        // A count that is not numeric is reset to "0", so the following check
                        // passes and the count becomes 1.
                        if (!StringUtils.isNumeric(dongtaiBeen.getLikeCnt())) {
                            dongtaiBeen.setLikeCnt("0");
                        }
                        if (StringUtils.isNumeric(dongtaiBeen.getLikeCnt())) {
                            // The count and the like list change before the server answers, and
                            // addComment's onError undoes them. A stored count that is not a plain
                            // number is counted as zero.
                            int num = Integer.parseInt(dongtaiBeen.getLikeCnt()) + 1;
                            dongtaiBeen.setLikeCnt("" + num);
                            // "-1" marks the like as pending until addComment's onSuccess stores
                            // the real id.
                            dongtaiBeen.setLikeId("-1");
                            tvLikeNum.setText("" + num);
                            tvLikeNum.setTextColor(getResources().getColor(R.color.red_txt_ac));

                            // A local like entry with the current user's avatar and names goes at
                            // the front so it shows at once; addComment's onSuccess gives it the
                            // server id and reloads the list.
                            ExplorePostDianzanBean pinglunBean = new ExplorePostDianzanBean();
                            pinglunBean.setAvatar(UserInfo.getInstance().getAvatar());
                            pinglunBean.setUsernickname(UserInfo.getInstance().getNickname());
                            pinglunBean.setUserid(UserInfo.getInstance().getUsername());
                            dongtaiBeen.getFabulous().add(0, pinglunBean);
                            likeAdapter.notifyDataSetChanged();

                            // Type 1 with null content and no reply fields: the body carries only
                            // type, pyId, the user's nickname and userId.
                            addComment(1, dongtaiBeen.getId(), null, null, null, null, pinglunBean);
                        }
                    }
                } else {
                    // Unliking finds the current user's entry in the like list by userid. Only
                    // when it is found does the count drop (for example "5" to "4"), the entry get
                    // removed and its server id go to delComment; if no entry matches, nothing
                    // changes.
                    for (int i = 0; i < dongtaiBeen.getFabulous().size(); i++) {
                        if (TextUtils.equals(dongtaiBeen.getFabulous().get(i).getUserid(), UserInfo.getInstance().getUsername())) {
                            ivLike.setImageResource(R.mipmap.ic_heart_black_border2);
                            if (StringUtils.isNumeric(dongtaiBeen.getLikeCnt())) {
                                int num = Integer.parseInt(dongtaiBeen.getLikeCnt()) - 1;
                                dongtaiBeen.setLikeCnt("" + num);
                                tvLikeNum.setText("" + num);
                                tvLikeNum.setTextColor(getResources().getColor(R.color.black_txt_ac));
                                String id = dongtaiBeen.getFabulous().remove(i).getId();
                                // likeId is cleared so the next tap counts as a like again.
                                dongtaiBeen.setLikeId("");
                                likeAdapter.notifyDataSetChanged();

                                delComment(dongtaiBeen.getId(), 1, id);
                            }
                            // Hides the like row once the like list is empty.
                            initShow();
                            break;
                        }
                    }
                }
                break;
            case R.id.iv_avatar://查看用户信息
                Bundle bundle = new Bundle();

                // The author's username is passed to UserHomeActivity under the key "username",
                // the same key the comment name click uses.
                bundle.putString("username", dongtaiBeen.getUsername());
                startActivity(UserHomeActivity.class, bundle);
                break;
            case R.id.btn_send://发送评论
                String content = etComment.getText().toString();
                if (StringUtils.isEmptyOrNull(content)) {
                    ToastUtil.toastShortMessage("请输入内容");
                    return;
                }
                // The new comment is built and shown before the request. Its id and realId stay
                // empty until addComment's onSuccess fills them.
                ExplorePostPinglunBean pinglunBean = new ExplorePostPinglunBean();
                pinglunBean.setUserid(UserInfo.getInstance().getUsername());
                pinglunBean.setUsernickname(UserInfo.getInstance().getNickname());
                pinglunBean.setContent(content);
                pinglunBean.setAvatar(UserInfo.getInstance().getAvatar());
                String nowTime = DateUtil.getNowTime("yyyy-MM-dd HH:mm:ss");
                LogUtil.e("ac-->评论--时间：" + nowTime);
                pinglunBean.setCreattime(nowTime);

                // commentsUser is set the same way queryCommentData sets it, so the tap handler
                // can recognize the author's own new comment.
                UserBean temp = new UserBean();
                temp.setUserId(pinglunBean.getUserid() + "");
                temp.setUserName(pinglunBean.getUsernickname());
                pinglunBean.setCommentsUser(temp);

                // The tag holds the tapped comment while a reply is pending, and null for a
                // top-level comment.
                if (btnSend.getTag() instanceof ExplorePostPinglunBean) {//回复别人
                    LogUtil.e("ac-->评论：回复");
                    ExplorePostPinglunBean msgBen_ = (ExplorePostPinglunBean) btnSend.getTag();
                    pinglunBean.setAltuserid(msgBen_.getUserid());
                    pinglunBean.setAltnickname(msgBen_.getUsernickname());
                    msgBen_.item = null;

                    dongtaiBeen.getEvea().add(pinglunBean);
                    // Re-sets the same shared list on the adapter and refreshes it, so the new row
                    // appears at the end.
                    commentAdapter.setNewInstance(dongtaiBeen.getEvea());
                    commentAdapter.notifyDataSetChanged();

                    // pyId comes from the tag, where it was set to the post id. msgBen_.getId() is
                    // the top-level comment's id even when the tapped comment was a reply, so
                    // every reply is attached under the same top-level comment.
                    addComment(0, msgBen_.pyId, content, msgBen_.getUserid(), msgBen_.getUsernickname(), msgBen_.getId(), pinglunBean);
                } else {//自己发表
                    LogUtil.e("ac-->评论：正常");

                    dongtaiBeen.getEvea().add(pinglunBean);
                    commentAdapter.setNewInstance(dongtaiBeen.getEvea());
                    commentAdapter.notifyDataSetChanged();

                    addComment(0, dongtaiBeen.getId(), content, null, null, null, pinglunBean);
                }
                // The typed text is cleared only in addComment's onSuccess, so a failed send keeps
                // it in the field.
                AppUtil.closeKeybord(this);
                btnSend.setTag(null);
                break;
            case R.id.dongtai_videos://开始播放视频
                Intent intent = new Intent(this, CommonVideoActivity.class);
                // Passes the cover image URL and the video URL to the player screen.
                intent.putExtra("imgUrl", dongtaiBeen.getVideoImg());
                intent.putExtra("url", dongtaiBeen.getVideo());
                startActivity(intent);
                break;
            case R.id.tv_delete://删除
                ConfirmDialog confirmDialog = new ConfirmDialog(DynamicDetailActivity.this, true);
                // The dialog is shown first and its message set afterwards.
                confirmDialog.show();
                confirmDialog.setMessage("确认要删除吗？");
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Runs only when the user confirms; cancelling does nothing.
                        deletePengyouquan(dongtaiBeen);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }


    /**
     * Hides the whole likes-and-comments area when both lists are null or empty. Otherwise it
     * shows the area, and shows the like icon and avatar grid only if likes exist; the divider is
     * hidden in both branches.
     */
    private void initShow() {
        if ((dongtaiBeen.getFabulous() == null || dongtaiBeen.getFabulous().size() == 0) && (dongtaiBeen.getEvea() == null || dongtaiBeen.getEvea().size() == 0)) {
            rlComment.setVisibility(View.GONE);
        } else {
            rlComment.setVisibility(View.VISIBLE);

            if (dongtaiBeen.getFabulous() != null && dongtaiBeen.getFabulous().size() != 0) {
                ivLikeList.setVisibility(View.VISIBLE);
                recyclerLike.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
            } else {
                ivLikeList.setVisibility(View.GONE);
                recyclerLike.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Deletes the post by posting JSON with its id and the current username. On success it shows
     * the response data as a toast and closes the screen, and onFinish closes the progress dialog
     * after success or error.
     */
    public void deletePengyouquan(ExploreDongtaiBean bean) {
        ProgressUtil.showProgress(this);

        String url = ApiConstant.getApi() + "im/deletepy";

        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("userName", UserInfo.getInstance().getUsername());

        OkUtil.postRequest(url, "我的动态", null, new Gson().toJson(map), new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                try {
                    ToastUtil.toastShortMessage(response.body().getData() + "");
                    finish();//删除成功后退出详情界面
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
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

    private void queryDetailById() {
        // The progress dialog opened here stays up through the chained queryCommentData call.
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "common/noticeMessage/queryByContentId";

        Map<String, String> map = new HashMap<>();
        map.put("contentId", "" + contentId);
        map.put("topic", "TOPIC_PYQ");
        map.put("type", "" + type);

        // On success, queryCommentData's onFinish closes the progress dialog when the chained load
        // ends; on failure this request closes it.
        OkUtil.getRequets(url, "详情", map, new JsonCallback<ResponseBean<DynamicMsgResultBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<DynamicMsgResultBeen>> response) {
                try {
                    DynamicMsgResultBeen msgBean = response.body().getData();
                    // Replaces the placeholder bean with the server's post. If getData() is null
                    // the exception is caught and the progress dialog is closed, because no
                    // chained load will do it.
                    dongtaiBeen = msgBean.getContent();
                    initData();
                    // initData fills the header first; queryCommentData then loads the lists for
                    // the new bean's type and id.
                    queryCommentData();
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressUtil.closeProgress();
                }
            }

            @Override
            public void onError(Response<ResponseBean<DynamicMsgResultBeen>> response) {
                super.onError(response);
                ProgressUtil.closeProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Loads the comments and likes for the bean's type and id, and rebuilds both lists in place so
     * the adapters holding them stay valid.
     */
    private void queryCommentData() {
        String url = ApiConstant.getApi() + "im/getcomentlist";
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + dongtaiBeen.getType());
        map.put("pyId", "" + dongtaiBeen.getId());

        OkUtil.getRequets(url, "评论和点赞列表", map, new JsonCallback<ResponseBean<List<Comment>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<List<Comment>>> response) {
                try {
                    List<Comment> dataList = response.body().getData();

                    // Both lists are cleared first, so a refresh replaces the old rows instead of
                    // adding to them.
                    dongtaiBeen.getEvea().clear();
                    dongtaiBeen.getFabulous().clear();

                    for (int i = 0; i < dataList.size(); i++) {
                        Comment bd = dataList.get(i);

                        // Rows of type 0 become comments, and rows of any other type become likes.
                        if (bd.type == 0) {//评论
                            ExplorePostPinglunBean bean = new ExplorePostPinglunBean();
                            bean.setContent(bd.coment);
                            bean.setUsernickname(bd.nickename + "");
                            bean.setUserid(bd.userId);
                            // For a top-level comment, id and realId are both its server id.
                            bean.setId(bd.id);
                            bean.setRealId(bd.id);
                            bean.setAltnickname(bd.replyNickname);
                            bean.setAltuserid(bd.replyId);
                            bean.setAvatar(bd.avatar);
                            bean.setCreattime(bd.createTime);

                            UserBean temp = new UserBean();
                            temp.setUserId(bean.getUserid() + "");
                            temp.setUserName(bean.getUsernickname());
                            bean.setCommentsUser(temp);

                            dongtaiBeen.getEvea().add(bean);

                            // Nested replies are flattened into the same list; the sort below
                            // places each one after its parent.
                            if (bd.reconment != null && bd.reconment.size() > 0) {
                                for (int j = 0; j < bd.reconment.size(); j++) {
                                    Comment recomment = bd.reconment.get(j);
                                    ExplorePostPinglunBean bean_ = new ExplorePostPinglunBean();
                                    bean_.setContent(recomment.coment);
                                    bean_.setUsernickname(recomment.nickename + "");
                                    bean_.setUserid(recomment.userId);
                                    // For a reply, id is its parent's comId and realId is its own
                                    // id. The sort, the reply flow and deletion all depend on this
                                    // split.
                                    bean_.setId(recomment.comId);
                                    bean_.setAvatar(recomment.avatar);

                                    bean_.setRealId(recomment.id);
                                    bean_.setCreattime(recomment.createTime);
                                    bean_.setAltnickname(recomment.replyNickname);
                                    bean_.setAltuserid(recomment.replyId);

                                    UserBean temp_ = new UserBean();
                                    temp_.setUserId(bean_.getUserid() + "");
                                    temp_.setUserName(bean_.getUsernickname());
                                    bean_.setCommentsUser(temp_);

                                    dongtaiBeen.getEvea().add(bean_);
                                }
                            }

                        } else {//点赞
                            ExplorePostDianzanBean bean = new ExplorePostDianzanBean();
                            bean.setUsernickname(bd.nickename + "");
                            bean.setUserid(bd.userId);
                            // A like keeps its server id, which unliking sends to delComment.
                            bean.setId(bd.id);
                            bean.setAvatar(bd.avatar);

                            dongtaiBeen.getFabulous().add(bean);
                        }
                    }
                    // Sorts by the top-level comment's id (a reply's id is its parent's), then by
                    // realId, both by digit count first, so "9" comes before "10" and replies stay
                    // right after their parent.
                    Collections.sort(dongtaiBeen.getEvea(), new Comparator<ExplorePostPinglunBean>() {
                        @Override
                        public int compare(ExplorePostPinglunBean o1, ExplorePostPinglunBean o2) {
                            int byParent = compareIds(o1.getId(), o2.getId());
                            return byParent != 0 ? byParent : compareIds(o1.getRealId(), o2.getRealId());
                        }
                    });
                    // The rebuilt lists are given to the adapters, so later edits to the bean's
                    // lists affect the adapters directly.
                    likeAdapter.setNewInstance(dongtaiBeen.getFabulous());
                    likeAdapter.notifyDataSetChanged();

                    commentAdapter.setNewInstance(dongtaiBeen.getEvea());
                    commentAdapter.notifyDataSetChanged();

                    initShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<List<Comment>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the pull-to-refresh animation and closes any progress dialog opened by
                    // queryDetailById, whether the load succeeded or failed.
                    mSpring.onFinishFreshAndLoad();
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 删除点赞评论
     *
     * @param pyId 朋友圈id
     * @param type 类型 0是评论 1是点赞
     * @param id   评论或点赞id
     */
    private void delComment(String pyId, int type, String id) {
        // A comment leaves the count at once; onError adds it back.
        if (type == 0 && StringUtils.isNumeric(dongtaiBeen.getCommentsCnt())) {
            // Example: "3" becomes "2". Reaching "0" shows the label text, because isEmptyOrZero
            // then holds.
            dongtaiBeen.setCommentsCnt((Integer.parseInt(dongtaiBeen.getCommentsCnt()) - 1) + "");
            tvCommentNum.setText(StringUtils.isEmptyOrZero(dongtaiBeen.getCommentsCnt()) ? "评论" : StringUtils.formatBigNum(dongtaiBeen.getCommentsCnt()));
        }
        Map<String, String> map = new HashMap<>();
        // Sent as a JSON body with the post id, the type (0 for a comment, 1 for a like), the item
        // id and the current username.
        map.put("pyId", "" + pyId);
        map.put("type", "" + type);
        map.put("id", "" + id);
        map.put("userId", UserInfo.getInstance().getUsername());

        String url = ApiConstant.getApi() + "im/delcoment";
        OkUtil.postRequest(url, "", null, new Gson().toJson(map), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // On success, posts the current counts and this screen's position to the event
                    // bus.
                    if (type == 0) {
                        DynamicFragmentEvent dongTaiFragmentEvent = new DynamicFragmentEvent("comment");
                        dongTaiFragmentEvent.setPosition(position);
                        dongTaiFragmentEvent.setNum(dongtaiBeen.getCommentsCnt());
                        EventBus.getDefault().post(dongTaiFragmentEvent);
                    } else if (type == 1) {
                        DynamicFragmentEvent dongTaiFragmentEvent = new DynamicFragmentEvent("like");
                        dongTaiFragmentEvent.setPosition(position);
                        dongTaiFragmentEvent.setNum(dongtaiBeen.getLikeCnt());
                        // The like event carries an empty likeId so the list row shows the post as
                        // not liked.
                        dongTaiFragmentEvent.setLikeId("");
                        EventBus.getDefault().post(dongTaiFragmentEvent);
                    }
                    // Updates the visibility of the area after the list change.
                    initShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // A failed comment delete adds the count back, for example from "2" to "3",
                    // and reloads so the removed row comes back from the server.
                    if (type == 0) {
                        if (StringUtils.isNumeric(dongtaiBeen.getCommentsCnt())) {
                            int num = Integer.parseInt(dongtaiBeen.getCommentsCnt()) + 1;
                            dongtaiBeen.setCommentsCnt(num + "");
                            if (StringUtils.isEmptyOrZero(dongtaiBeen.getCommentsCnt())) {
                                tvCommentNum.setText("评论");
                            } else {
                                tvCommentNum.setText(StringUtils.formatBigNum(dongtaiBeen.getCommentsCnt()));
                            }
                        }
                        queryCommentData();
                    } else if (type == 1) {
                        if (StringUtils.isNumeric(dongtaiBeen.getLikeCnt())) {
                            int num = Integer.parseInt(dongtaiBeen.getLikeCnt()) + 1;
                            dongtaiBeen.setLikeCnt(num + "");
                            // Restores the deleted like's id so the heart turns red again. The
                            // like count was lowered in onClick rather than in delComment, and
                            // this puts it back.
                            dongtaiBeen.setLikeId(id);

                            if (StringUtils.isEmptyOrZero(dongtaiBeen.getLikeCnt())) {
                                tvLikeNum.setText("点赞");
                            } else {
                                tvLikeNum.setText(StringUtils.formatBigNum(dongtaiBeen.getLikeCnt()));
                            }
                            if (!StringUtils.isEmptyOrNull(dongtaiBeen.getLikeId())) {
                                ivLike.setImageResource(R.mipmap.ic_heart_red2);
                                tvLikeNum.setTextColor(getResources().getColor(R.color.red_txt_ac));
                            } else {
                                ivLike.setImageResource(R.mipmap.ic_heart_black_border2);
                                tvLikeNum.setTextColor(getResources().getColor(R.color.black_txt_ac));
                            }
                        }
                        queryCommentData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Closes any open progress dialog once the request ends.
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 点赞或评论
     *
     * @param type        类型 0是评论 1是点赞
     * @param pyId        朋友圈id
     * @param content     评论内容
     * @param altuserid   被回复人id
     * @param altnickname 被回复人昵称
     * @param realId      被回复的评论id
     * @param object      新增的评论或点赞对象
     */
    private void addComment(int type, String pyId, String content, String altuserid, String altnickname, String realId, Object object) {
        // A comment counts at once; onError takes it off again.
        if (type == 0 && StringUtils.isNumeric(dongtaiBeen.getCommentsCnt())) {
            dongtaiBeen.setCommentsCnt((Integer.parseInt(dongtaiBeen.getCommentsCnt()) + 1) + "");
        }
        Map<String, String> map = new HashMap<>();

        map.put("type", type + "");
        map.put("pyId", pyId);
        // "coment" is null for likes, and the reply fields below are added only for replies.
        map.put("coment", content);
        map.put("nickename", UserInfo.getInstance().getNickname());
        map.put("userId", UserInfo.getInstance().getUsername());

        // All three reply values must be non-empty. A top-level comment or a like passes nulls, so
        // its body has no replyId, replyNickname or comId.
        if (!TextUtils.isEmpty(altuserid) && !TextUtils.isEmpty(altnickname) && !TextUtils.isEmpty(realId)) {//回复别人的评论
            map.put("replyId", altuserid);
            map.put("replyNickname", altnickname);
            map.put("comId", realId);
        }

        String url = ApiConstant.getApi() + "im/addcoment";
        OkUtil.postRequest(url, "点赞评论", null, new Gson().toJson(map), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    if (object instanceof ExplorePostPinglunBean) {
                        // Like a loaded one: a reply's id is its parent's, realId its own.
                        ((ExplorePostPinglunBean) object).setId(TextUtils.isEmpty(realId) ? response.body().getData() : realId);
                        ((ExplorePostPinglunBean) object).setRealId(response.body().getData());
                        // The input is cleared only after the server accepts the comment.
                        etComment.setText("");

                        // Shows the count that was already raised before the request was sent.
                        tvCommentNum.setText(StringUtils.formatBigNum(dongtaiBeen.getCommentsCnt()));
                    } else if (object instanceof ExplorePostDianzanBean) {
                        ((ExplorePostDianzanBean) object).setId(response.body().getData());

                        // The server's like id replaces the pending "-1", and the reload then
                        // brings the like list back in line with the server.
                        dongtaiBeen.setLikeId(response.body().getData());

                        queryCommentData();
                    }
                    // Posts the current count and this post's position so the list that opened
                    // this screen can update its row.
                    if (type == 0) {
                        DynamicFragmentEvent dongTaiFragmentEvent = new DynamicFragmentEvent("comment");
                        dongTaiFragmentEvent.setPosition(position);
                        dongTaiFragmentEvent.setNum(dongtaiBeen.getCommentsCnt());
                        EventBus.getDefault().post(dongTaiFragmentEvent);
                    } else if (type == 1) {
                        DynamicFragmentEvent dongTaiFragmentEvent = new DynamicFragmentEvent("like");
                        dongTaiFragmentEvent.setPosition(position);
                        dongTaiFragmentEvent.setNum(dongtaiBeen.getLikeCnt());
                        dongTaiFragmentEvent.setLikeId(dongtaiBeen.getLikeId());
                        EventBus.getDefault().post(dongTaiFragmentEvent);
                    }
                    initShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                try {
                    // A failed comment reloads the list, dropping the local row, and undoes the
                    // earlier count increase, for example "5" back to "4".
                    if (type == 0) {
                        queryCommentData();

                        int num = Integer.parseInt(dongtaiBeen.getCommentsCnt()) - 1;
                        dongtaiBeen.setCommentsCnt(num + "");
                        if (StringUtils.isEmptyOrZero(dongtaiBeen.getCommentsCnt())) {
                            tvCommentNum.setText("评论");
                        } else {
                            tvCommentNum.setText(StringUtils.formatBigNum(dongtaiBeen.getCommentsCnt()));
                        }
                    } else if (type == 1) {
                        queryCommentData();

                        // A failed like lowers the count again and clears likeId, so the check
                        // below takes the not-liked branch and shows the black heart.
                        int num = Integer.parseInt(dongtaiBeen.getLikeCnt()) - 1;
                        dongtaiBeen.setLikeCnt(num + "");
                        dongtaiBeen.setLikeId("");

                        if (StringUtils.isEmptyOrZero(dongtaiBeen.getLikeCnt())) {
                            tvLikeNum.setText("点赞");
                        } else {
                            tvLikeNum.setText(StringUtils.formatBigNum(dongtaiBeen.getLikeCnt()));
                        }

                        if (!StringUtils.isEmptyOrNull(dongtaiBeen.getLikeId())) {
                            ivLike.setImageResource(R.mipmap.ic_heart_red2);
                            tvLikeNum.setTextColor(getResources().getColor(R.color.red_txt_ac));
                        } else {
                            ivLike.setImageResource(R.mipmap.ic_heart_black_border2);
                            tvLikeNum.setTextColor(getResources().getColor(R.color.black_txt_ac));
                        }
                    }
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
     * Sets up the full-screen image viewer used by the grid: a Glide loader, the status-bar
     * offset, an error image, the long-press and state listeners, and custom dot-index and loading
     * views.
     */
    private void initImgView() {
        iwHelper = ImageWatcherHelper.with(activity, new GlideSimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(Utils.calcStatusBarHeight(activity)) // 如果是透明状态栏，你需要给ImageWatcher标记 一个偏移值，以修正点击ImageView查看的启动动画的Y轴起点的不对位置
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
                .setOnPictureLongPressListener(pictureLongPressListener)
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float percent, int alpha) {
                        // Logs each step of the viewer's open and close animation: position, Uri,
                        // progress and alpha.
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + percent + "][" + alpha + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {

                    }
                })
                .setIndexProvider(new CustomDotIndexProvider())
                .setLoadingUIProvider(new CustomLoadingUIProvider());

    }


    /**
     * Orders ids by length first and then by text, so non-negative decimal ids without leading
     * zeros compare as numbers: "9" vs "10" gives -1 from the lengths, and "12" vs "15" falls
     * through to compareTo.
     */
    private static int compareIds(String a, String b) {
        if (a.length() != b.length()) {
            return Integer.compare(a.length(), b.length());
        }
        return a.compareTo(b);
    }


    /**
     * Logs keyboard open and close. On close it resets the hint to the comment text but leaves
     * btnSend's tag as it is.
     */
    private void setListenerFotEditText(View view) {
        new SoftKeyboardStateHelper(view).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                LogUtil.e("ac-->评论：打开键盘");
            }

            @Override
            public void onSoftKeyboardClosed() {
                LogUtil.e("ac-->评论：关闭键盘");

                etComment.setHint("评论");
            }
        });
    }

}
