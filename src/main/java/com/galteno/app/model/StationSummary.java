package com.galteno.app.model;

/**
 * Display holder for a station summary. Level is an int that defaults to 0, and label has a setter
 * but no getter.
 */
public final class StationSummary {
    private String code;
    private String title;
    private String summary;
    private String detail;
    private String note;
    private String extra;
    private String tag;
    private String subtitle;
    private String label;
    /**
     * 0 until setLevel is called; this class gives no meaning to particular values.
     */
    private int level;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setLevel(int i) {
        this.level = i;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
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

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String str) {
        this.note = str;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String str) {
        this.extra = str;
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
