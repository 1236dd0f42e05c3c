package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a group the signed-in user joined. */
public class V2TIMGroupInfo {
    private final String groupID;
    private final String groupName;
    private final String faceUrl;

    V2TIMGroupInfo(String groupID, String groupName, String faceUrl) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
