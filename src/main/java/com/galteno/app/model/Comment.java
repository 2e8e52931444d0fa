package com.galteno.app.model;

/**
 * Holder for one user comment on a station; rating is a float, and content, replyDate,
 * gasPriceInfoId and gasName are kept as unparsed strings.
 */
public final class Comment {
    /**
     * Defaults to 0 until setRating is called, so a zero can mean either no stars or never set.
     */
    private float rating;
    /**
     * memberName and the other string fields start null until set.
     */
    private String memberName;
    private String content;
    private String replyDate;
    private String gasPriceInfoId;
    private String gasName;

    public final String getMemberName() {
        return this.memberName;
    }

    /**
     * Stored as given with no clamp to a star range, so negative or very large values pass
     * through.
     */
    public final void setRating(float rating) {
        this.rating = rating;
    }

    public final void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public final float getRating() {
        return this.rating;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public final String getReplyDate() {
        return this.replyDate;
    }

    public final void setGasPriceInfoId(String gasPriceInfoId) {
        this.gasPriceInfoId = gasPriceInfoId;
    }

    public final String getGasPriceInfoId() {
        return this.gasPriceInfoId;
    }

    public final void setGasName(String gasName) {
        this.gasName = gasName;
    }

    public final String getGasName() {
        return this.gasName;
    }
}
