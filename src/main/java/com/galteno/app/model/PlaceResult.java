/*
 * Holds one place search result: a title, an address, and its latitude and longitude. The address
 * can be set but has no getter, and both coordinates stay 0.0 until set.
 */
package com.galteno.app.model;

public final class PlaceResult {
    private String address;
    private String title;
    private double latitude;
    private double longitude;

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final String getTitle() {
        return this.title;
    }
}
