/*
 * IProvider contract exposing the current DContact user, its token, login state, and a self check
 * by user ID.
 */
package com.dortefen.mobile.router_base.login;

import com.dortefen.mobile.base.app.bean.DContact;
import com.dortefen.mobile.middle.mis.base.route.IProvider;

public interface IMisUserManager extends IProvider {
    DContact getCurrentUser();

    String getToken();

    boolean isLogined();

    boolean isSelf(String userId);
}
