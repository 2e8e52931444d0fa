package com.galteno.app.model;

/**
 * Holder for one user account. Sex is an int that defaults to 0, and countyId has a setter
 * but no getter.
 */
public final class UserInfo {
    /**
     * All string fields start null; the ID fields are strings, so no numeric form is checked.
     */
    private String cityId;
    private String userId;
    private String summary;
    private String detail;
    /**
     * userPic and headImage are separate fields with separate setters; setting one leaves the
     * other unchanged.
     */
    private String userPic;
    private String headImage;
    private String provinceId;
    private String userName;
    private String countyId;
    /**
     * 0 until setSex is called; this class gives no meaning to particular values.
     */
    private int sex;

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setSex(int sex) {
        this.sex = sex;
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

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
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

    public final String getProvinceId() {
        return this.provinceId;
    }

    public final void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public final String getCityId() {
        return this.cityId;
    }

    public final void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns 0 when setSex was never called, the same as an explicit 0.
     */
    public final int getSex() {
        return this.sex;
    }

    /**
     * There is no getCountyId, so a countyId set here cannot be read back through this class.
     */
    public final void setCountyId(String countyId) {
        this.countyId = countyId;
    }
}
