/*
 * Callbacks for group creation: success passes the conversation, failure a message, and
 * onCreateSingle an IImUserInterface user.
 */
package com.dortefen.mobile.router_base.im;

import com.dortefen.mobile.base.app.chat.IImUserInterface;
import com.dortefen.mobile.base.app.chat.IUserConversationInterface;

public interface CreateGroupListener {
    void onCreateGroupSuccess(IUserConversationInterface conversation);

    void onCreateGroupFail(String message);

    void onCreateSingle(IImUserInterface user);
}
