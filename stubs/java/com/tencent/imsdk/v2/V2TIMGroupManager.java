package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IM SDK (see V2TIMManager): the groups the signed-in user joined, loaded from
 * the backend at a first sign-in and kept on this device. The stand-in knows no other members than
 * the signed-in user.
 */
public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        V2TIMManager.run(callback, () -> new ArrayList<>(V2TIMManager.account().groups.values()));
    }

    /** Groups joined answer from this device, others from the backend. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            List<V2TIMGroupInfoResult> results = new ArrayList<>();
            for (String groupID : groupIDList) {
                V2TIMGroupInfo group = me.groups.get(groupID);
                if (group == null) {
                    group = V2TIMBackend.fetchGroup(groupID);
                }
                results.add(new V2TIMGroupInfoResult(group == null ? V2TIMManager.ERR_NO_SUCH_GROUP : 0, group));
            }
            return results;
        });
    }

    /** One page holding all the members this device knows; only members may ask. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            if (!me.groups.containsKey(groupID)) {
                throw new V2TIMManager.Failure(V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
            }
            return new V2TIMGroupMemberInfoResult(0, Collections.singletonList(new V2TIMGroupMemberFullInfo(me.userID)));
        });
    }
}
