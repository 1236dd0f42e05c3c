/*
 * Holds two lists, user and group, with the same element type SearchUserBeen. Both are null until
 * set, and each setter stores the list reference it is given.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;
import java.util.List;

//搜索用户或群组的结果的实体类
public class SearchUserResultBeen implements Serializable {

    private List<SearchUserBeen> user;
    private List<SearchUserBeen> group;

    public List<SearchUserBeen> getUser() {
        return user;
    }

    public void setUser(List<SearchUserBeen> user) {
        this.user = user;
    }

    public List<SearchUserBeen> getGroup() {
        return group;
    }

    public void setGroup(List<SearchUserBeen> group) {
        this.group = group;
    }
}
