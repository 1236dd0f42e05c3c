/*
 * IProvider contract for the current IM user and related lookups. Methods taking a user ID and
 * token answer through an IRequestUICallBack, while getImUser, getOaName, isHeadQuarters,
 * isOffline and isSelf return directly.
 */
package com.dortefen.mobile.router_base.im;

import com.dortefen.mobile.base.app.chat.IImUserInterface;
import com.dortefen.mobile.base.common.callback.IRequestUICallBack;
import com.dortefen.mobile.middle.mis.base.route.IProvider;

import java.util.ArrayList;

public interface IIMUserService extends IProvider {
    void delFromAddressBook(String userId, String token, String targetId, int type, IRequestUICallBack callBack);

    void getFavoriteGroup(String userId, String token, IRequestUICallBack callBack);

    IImUserInterface getImUser();

    String getOaName();

    /**
     * ids and types are raw ArrayLists, so this signature does not fix their element types.
     */
    void getRongUserStatus(String userId, String token, ArrayList ids, ArrayList types, IRequestUICallBack callBack);

    void getWchatUserStatus(String userId, String token, ArrayList ids, IRequestUICallBack callBack);

    boolean isHeadQuarters();

    boolean isOffline();

    boolean isSelf(String userId);

    void updatePortrait(String portrait);

    void updatePortraitRomote(String userId, String token, String portrait, IRequestUICallBack callBack);
}
