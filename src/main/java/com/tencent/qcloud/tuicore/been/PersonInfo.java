/*
 * Holds one personal-information entry that is built through one of two constructors and read back
 * through getters only, since the fields are package-private and have no setters.
 */
package com.tencent.qcloud.tuicore.been;

public class PersonInfo {

    String name;//用户名
    int contentType;//信息类型
    String content;//内容
    String target;
    int useSceneTime;//使用场景的次数
    String updateTime;//更新日期
    String scene;//场景

    /**
     * This constructor fills the count and the update time but leaves scene null.
     */
    public PersonInfo(String name, int contentType, String content, String target, int useSceneTime, String updateTime) {
        this.name = name;
        this.contentType = contentType;
        this.content = content;
        this.target = target;
        this.useSceneTime = useSceneTime;
        this.updateTime = updateTime;
    }
    public String getName() {
        return name;
    }
    public int getContentType() {
        return contentType;
    }
    public String getContent() {
        return content;
    }
    public String getTarget() {
        return target;
    }
    public int getUseSceneTime() {
        return useSceneTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * This constructor fills scene but leaves useSceneTime at 0 and updateTime null, so those two
     * getters report defaults.
     */
    public PersonInfo( String name, int contentType, String content, String target, String scene) {
        this.name = name;
        this.contentType = contentType;
        this.content = content;
        this.target = target;
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
