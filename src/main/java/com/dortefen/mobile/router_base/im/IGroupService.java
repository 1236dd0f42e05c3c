/*
 * IProvider contract with two group-member methods, each taking a Context and a Bundle of
 * arguments.
 */
package com.dortefen.mobile.router_base.im;

import android.content.Context;
import android.os.Bundle;

import com.dortefen.mobile.middle.mis.base.route.IProvider;

public interface IGroupService extends IProvider {
    void addGroupMemb(Context context, Bundle bundle);

    void addToGroupMembers(Context context, Bundle bundle);
}
