package com.galteno.app.model;

/**
 * Weather details held as strings, rating, price and distance included, so no numeric checks or
 * units apply.
 */
public final class WeatherInfo {
    private String cityName;
    private String region;
    private String index48;
    private String district;
    private String province;
    private String cityId;
    private String weatherCityId;
    private String rating;
    /**
     * Price is text here, unlike the float rating in Comment.
     */
    private String price;
    private String email;
    private String weather1;
    private String city;
    private String date;
    private String week;
    /**
     * Distance text is stored as given, with no unit fixed by this class.
     */
    private String distance;

    /**
     * cityId is the only field with a getter; everything else can only be set here.
     */
    public final String getCityId() {
        return this.cityId;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setWeek(String week) {
        this.week = week;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setWeather1(String weather1) {
        this.weather1 = weather1;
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

    public final void setIndex48(String index48) {
        this.index48 = index48;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setWeatherCityId(String weatherCityId) {
        this.weatherCityId = weatherCityId;
    }

    public final void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
