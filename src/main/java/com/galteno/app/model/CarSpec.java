package com.galteno.app.model;

/**
 * Plain holder for one spec of a car series, as the spec list shows it; every field is a String.
 * Only specId and specName have getters, and all other fields can only be written here.
 */
public final class CarSpec {
    /**
     * All sixteen fields start null. Prices, capacity and power stay text, so no unit or number
     * format is enforced.
     */
    private String specId;
    private String specName;
    private String logoUrl;
    /**
     * The year kept as text, not parsed or range-checked by this class.
     */
    private String year;
    /**
     * order is a string, so comparing it as text puts "10" before "9".
     */
    private String order;
    private String minPrice;
    private String paramIsShow;
    private String capacity;
    private String maxPrice;
    private String structName;
    private String transmission;
    private String flowModeId;
    private String flowModeName;
    private String power;
    private String driveType;
    private String state;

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

    /**
     * minPrice and maxPrice are set independently; nothing here keeps the minimum at or below the
     * maximum.
     */
    public final void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public final void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public final void setStructName(String structName) {
        this.structName = structName;
    }

    public final void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public final void setParamIsShow(String paramIsShow) {
        this.paramIsShow = paramIsShow;
    }

    public final void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public final void setFlowModeId(String flowModeId) {
        this.flowModeId = flowModeId;
    }

    public final void setFlowModeName(String flowModeName) {
        this.flowModeName = flowModeName;
    }

    public final void setPower(String power) {
        this.power = power;
    }

    public final void setState(String state) {
        this.state = state;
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

    public final void setDriveType(String driveType) {
        this.driveType = driveType;
    }
}
