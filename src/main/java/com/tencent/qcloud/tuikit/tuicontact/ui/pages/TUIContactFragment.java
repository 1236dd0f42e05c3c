/*
 * Shows the friend list from the IM SDK's friendship manager as rows with a name and a round
 * avatar. Tapping a row starts the user home screen through TUICore with that friend's id.
 * onCreateView builds the list, the adapter and the click handling, with no data yet. onResume
 * then fetches the friend list each time the page resumes, maps each friend to a ContactItemBean
 * and swaps the adapter's whole data set for the new list. The adapter and the empty-state view
 * are fields shared by these two steps.
 */
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend list: each friend by remark, else nickname, else id; a tap opens their home page.
 * Read again each time the page comes back, so remarks and deletions show.
 */
public class TUIContactFragment extends BaseFragment {
    /**
     * Created in onCreateView and null before it, which is why the fetch callback checks it before
     * using it.
     */
    private BaseQuickAdapter<ContactItemBean, BaseViewHolder> adapter;
    /**
     * Shown only when a fetch returns no friends, and hidden otherwise.
     */
    private View empty;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_fragment, container, false);
        empty = view.findViewById(R.id.contact_empty);
        RecyclerView list = view.findViewById(R.id.contact_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty mutable list. Rows appear only after onResume's fetch replaces it.
        adapter = new BaseQuickAdapter<ContactItemBean, BaseViewHolder>(R.layout.contact_item, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ContactItemBean bean) {
                // TextUtils.isEmpty treats null and "" alike. A remark of "" with nickname "Ann"
                // shows "Ann", and with both empty the row shows the user id.
                String name = !TextUtils.isEmpty(bean.getRemark()) ? bean.getRemark()
                        : !TextUtils.isEmpty(bean.getNickName()) ? bean.getNickName() : bean.getId();
                holder.setText(R.id.tv_name, name);
                GlideUtil.showCirImage(bean.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_avatar));
            }
        };
        // getItem reads the adapter's current data, so after a refresh the tapped position maps to
        // the new list.
        adapter.setOnItemClickListener((a, v, position) -> {
            Bundle bundle = new Bundle();
            // The home screen receives the friend's user id under the "username" key.
            bundle.putString("username", adapter.getItem(position).getId());
            TUICore.startActivity("UserHomeActivity", bundle);
        });
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to the page issues a new
        // request and redraws the list from its result.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                List<ContactItemBean> beans = new ArrayList<>();
                for (V2TIMFriendInfo friend : friends) {
                    ContactItemBean bean = new ContactItemBean();
                    bean.setId(friend.getUserID());
                    bean.setFriend(true);
                    bean.setRemark(friend.getFriendRemark());
                    // The nickname and the avatar URL come from the friend's user profile, while
                    // the remark is stored on the friendship itself.
                    bean.setNickName(friend.getUserProfile().getNickName());
                    bean.setAvatarUrl(friend.getUserProfile().getFaceUrl());
                    beans.add(bean);
                }
                // The fragment's view may not have been created yet, in which case the result is
                // dropped.
                if (adapter != null) {
                    // Replaces the data rather than appending to it, so deleted friends disappear
                    // and no row is listed twice.
                    adapter.setNewInstance(beans);
                    empty.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the error text is shown as a short toast, and the list keeps whatever
                // it showed before.
                ToastUtil.toastShortMessage(desc);
            }
        });
    }
}
