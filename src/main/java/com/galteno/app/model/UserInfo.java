package com.galteno.app.model;

/**
 * Holder for one user account. Level is an int that defaults to 0, and label has a setter
 * but no getter.
 */
public final class UserInfo {
    private String code;
    private String userId;
    private String summary;
    private String detail;
    private String userPic;
    private String headImage;
    private String tag;
    private String userName;
    private String label;
    /**
     * 0 until setLevel is called; this class gives no meaning to particular values.
     */
    private int level;

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setLevel(int i) {
        this.level = i;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setSummary(String str) {
        this.summary = str;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final void setDetail(String str) {
        this.detail = str;
    }

    public final String getUserPic() {
        return this.userPic;
    }

    public final void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public final String getHeadImage() {
        return this.headImage;
    }

    public final void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final int getLevel() {
        return this.level;
    }

    /**
     * There is no getLabel, so a label set here cannot be read back through this class.
     */
    public final void setLabel(String str) {
        this.label = str;
    }
}
