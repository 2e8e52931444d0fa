package com.galteno.app.model;

/**
 * Holder for one fuel price entry; price is a float, and unit, date, source and updated are kept
 * as unparsed strings.
 */
public final class FuelPrice {
    /**
     * Defaults to 0 until setPrice is called, so a zero can mean either free or never set.
     */
    private float price;
    private String label;
    private String unit;
    private String date;
    private String source;
    private String updated;

    public final String getLabel() {
        return this.label;
    }

    public final void setPrice(float price) {
        this.price = price;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final float getPrice() {
        return this.price;
    }

    public final void setUnit(String str) {
        this.unit = str;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final void setDate(String str) {
        this.date = str;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setSource(String str) {
        this.source = str;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setUpdated(String str) {
        this.updated = str;
    }

    public final String getUpdated() {
        return this.updated;
    }
}
