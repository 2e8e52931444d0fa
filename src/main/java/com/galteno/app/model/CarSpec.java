package com.galteno.app.model;

/**
 * Plain holder for one spec of a car series, as the spec list shows it; every field is a String.
 * Only specId and specName have getters, and all other fields can only be written here.
 */
public final class CarSpec {
    private String specId;
    private String specName;
    private String logoUrl;
    /**
     * The year kept as text, not parsed or range-checked by this class.
     */
    private String year;
    private String order;
    private String phone;
    private String brand;
    private String type;
    private String city;
    private String province;
    private String district;
    private String tag;
    private String code;
    private String website;
    private String imageUrl;
    private String notes;

    public final String getSpecId() {
        return this.specId;
    }

    public final void setSpecId(String specId) {
        this.specId = specId;
    }

    public final String getSpecName() {
        return this.specName;
    }

    public final void setSpecName(String specName) {
        this.specName = specName;
    }

    public final void setPhone(String str) {
        this.phone = str;
    }

    public final void setCity(String str) {
        this.city = str;
    }

    public final void setProvince(String str) {
        this.province = str;
    }

    public final void setDistrict(String str) {
        this.district = str;
    }

    public final void setBrand(String str) {
        this.brand = str;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final void setWebsite(String str) {
        this.website = str;
    }

    public final void setNotes(String str) {
        this.notes = str;
    }

    public final void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public final void setYear(String year) {
        this.year = year;
    }

    public final void setOrder(String order) {
        this.order = order;
    }

    public final void setImageUrl(String str) {
        this.imageUrl = str;
    }
}
