package com.galteno.app.model;

/**
 * Coordinates stored as doubles with no range check, and 0.0 until set. Address has a setter only.
 */
public final class PlaceResult {
    private String address;
    private String title;
    private double latitude;
    private double longitude;

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setAddress(String str) {
        this.address = str;
    }

    public final void setLatitude(double d) {
        this.latitude = d;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setLongitude(double d) {
        this.longitude = d;
    }

    public final String getTitle() {
        return this.title;
    }
}
