/*
 * IProvider contract for conversations: creating group ones with a CreateGroupListener result or
 * creating and opening them, opening single chats from a Bundle or from a target ID and title, and
 * listing conversations locally or remotely through an IRequestUICallBack.
 */
package com.dortefen.mobile.router_base.im;

import android.content.Context;
import android.os.Bundle;

import com.dortefen.mobile.base.app.chat.IUserConversationInterface;
import com.dortefen.mobile.base.common.callback.IRequestUICallBack;
import com.dortefen.mobile.middle.mis.base.route.IProvider;

import java.util.List;

public interface IConversationService extends IProvider {
    void createGroupConversation(Context context, Bundle bundle, CreateGroupListener createGroupListener);

    void createGroupConversationAndGo(Context context, Bundle bundle);

    void createSingleConversationAndGo(Context context, Bundle bundle);

    void createSingleConversationAndGo(Context context, String targetId, String title);

    List<IUserConversationInterface> getConversationListLocal();

    void getConversationListRemote(String id, IRequestUICallBack callBack);

    void toChat(Context context);
}
