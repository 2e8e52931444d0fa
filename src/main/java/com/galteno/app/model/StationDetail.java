package com.galteno.app.model;

/**
 * Plain holder for station details; every field is a String, including the coordinates, so lat and
 * lng keep whatever text the caller set. Only name and address have getters, and all other fields
 * can only be written here.
 */
public final class StationDetail {
    private String name;
    private String address;
    private String region;
    /**
     * Latitude kept as text, not parsed or range-checked by this class.
     */
    private String lat;
    private String lng;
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

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String str) {
        this.address = str;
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

    public final void setRegion(String str) {
        this.region = str;
    }

    public final void setLat(String str) {
        this.lat = str;
    }

    public final void setLng(String str) {
        this.lng = str;
    }

    public final void setImageUrl(String str) {
        this.imageUrl = str;
    }
}
