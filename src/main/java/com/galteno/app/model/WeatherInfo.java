package com.galteno.app.model;

/**
 * Weather details held as strings, imgTitle1, imgTitle2 and index included, so no numeric checks or
 * units apply.
 */
public final class WeatherInfo {
    /**
     * cityName, city, cityId and weatherCityId are four independent fields; setting one updates
     * none of the others.
     */
    private String cityName;
    private String indexDescription;
    private String index48;
    private String index48Description;
    private String indexXC;
    private String cityId;
    private String weatherCityId;
    private String imgTitle1;
    /**
     * imgTitle2 is text here, unlike the float rating in Comment.
     */
    private String imgTitle2;
    /**
     * temp1 is text, so any unit or degree sign stays inside the string.
     */
    private String temp1;
    private String weather1;
    private String city;
    /**
     * date and week are stored separately, with no check that they agree.
     */
    private String date;
    private String week;
    /**
     * index text is stored as given, with no unit fixed by this class.
     */
    private String index;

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

    public final void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public final void setWeather1(String weather1) {
        this.weather1 = weather1;
    }

    public final void setImgTitle1(String imgTitle1) {
        this.imgTitle1 = imgTitle1;
    }

    public final void setImgTitle2(String imgTitle2) {
        this.imgTitle2 = imgTitle2;
    }

    public final void setIndex(String index) {
        this.index = index;
    }

    public final void setIndexDescription(String indexDescription) {
        this.indexDescription = indexDescription;
    }

    public final void setIndex48(String index48) {
        this.index48 = index48;
    }

    public final void setIndex48Description(String index48Description) {
        this.index48Description = index48Description;
    }

    public final void setIndexXC(String indexXC) {
        this.indexXC = indexXC;
    }

    public final void setWeatherCityId(String weatherCityId) {
        this.weatherCityId = weatherCityId;
    }

    /**
     * This is the only value that can be read back, through getCityId.
     */
    public final void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
