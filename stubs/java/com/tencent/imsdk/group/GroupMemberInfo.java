package com.tencent.imsdk.group;

/** Stand-in for the IM SDK (see com.tencent.imsdk.v2.V2TIMManager): a group member, used only as a type. */
public class GroupMemberInfo {
}
