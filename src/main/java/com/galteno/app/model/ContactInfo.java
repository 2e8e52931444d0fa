package com.galteno.app.model;

/**
 * Contact details held as strings, rating, price and distance included, so no numeric checks or
 * units apply.
 */
public final class ContactInfo {
    private String subtitle;
    private String region;
    private String city;
    private String district;
    private String province;
    private String fax;
    private String website;
    private String rating;
    /**
     * Price is text here, unlike the float in FuelPrice.
     */
    private String price;
    private String email;
    private String hours;
    private String title;
    private String address;
    private String phone;
    /**
     * Distance text is stored as given, with no unit fixed by this class.
     */
    private String distance;

    /**
     * Fax is the only field with a getter; everything else can only be set here.
     */
    public final String getFax() {
        return this.fax;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setHours(String hours) {
        this.hours = hours;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setWebsite(String website) {
        this.website = website;
    }

    public final void setFax(String fax) {
        this.fax = fax;
    }
}
