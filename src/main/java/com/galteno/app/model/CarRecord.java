/*
 * Serializable record of one car and its fuel entry: identity fields, plate, display name,
 * mileage, fuel date, unit price and amount, all kept as Strings. No constructor or setters are
 * declared, so the fields keep their defaults unless filled by deserialization, and the getters
 * return them as they are.
 */
package com.galteno.app.model;

import java.io.Serializable;

public class CarRecord implements Serializable {
    /**
     * Java serialization compares this with the value stored in a stream, and a mismatch fails the
     * read with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    private String GasRecordId;
    private String brand;
    private String avgGasWear;
    private String model;
    /**
     * Must be Serializable or null when a CarRecord is written, or serialization throws
     * NotSerializableException.
     */
    private Car car;
    private String year;
    private String color;
    private String engine;
    private String fuelType;
    private String plate;
    private String modelName;
    private String trim;
    private String displayName;
    /**
     * Both flags start false and have no setter here, and selected has no getter either.
     */
    private boolean selected = false;

    private boolean deleted = false;

    private String seriesId;

    private String specId;

    /**
     * Numeric values such as mileage and prices are Strings, so callers parse them themselves.
     */
    private String mileage;

    private String gasDate;

    private String unitPrice;

    private String gasMoney;

    public final boolean isDeleted() {
        return this.deleted;
    }

    public final String getModelName() {
        return this.modelName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getPlate() {
        return this.plate;
    }

    public final String getGasRecordId() {
        return this.GasRecordId;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getYear() {
        return this.year;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getEngine() {
        return this.engine;
    }

    public final String getFuelType() {
        return this.fuelType;
    }

    public final String getAvgGasWear() {
        return this.avgGasWear;
    }

    public final String getModel() {
        return this.model;
    }

    /**
     * Returns the car field, whatever the method's name suggests.
     */
    public final Car getVehicle() {
        return this.car;
    }

    public final String getSeriesId() {
        return this.seriesId;
    }

    public final String getSpecId() {
        return this.specId;
    }

    public final String getTrim() {
        return this.trim;
    }

    public final String getMileage() {
        return this.mileage;
    }

    public final String getGasDate() {
        return this.gasDate;
    }

    public final String getUnitPrice() {
        return this.unitPrice;
    }

    public final String getGasMoney() {
        return this.gasMoney;
    }
}
