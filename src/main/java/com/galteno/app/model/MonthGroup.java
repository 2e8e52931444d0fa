package com.galteno.app.model;

import java.util.ArrayList;

/**
 * The fuel records of one month, with a first-of-year flag; items holds whatever list the caller passes,
 * with no copy made.
 */
public final class MonthGroup {
    /**
     * false until setFirstOfYear is called; the caller decides which group starts a year.
     */
    private boolean firstOfYear;
    private String year;
    private String month;
    private ArrayList items;

    public final void setYear(String year) {
        this.year = year;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getItems.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final void setFirstOfYear(boolean firstOfYear) {
        this.firstOfYear = firstOfYear;
    }

    public final boolean isFirstOfYear() {
        return this.firstOfYear;
    }

    public final String getYear() {
        return this.year;
    }

    public final void setMonth(String month) {
        this.month = month;
    }

    public final String getMonth() {
        return this.month;
    }

    /**
     * null until setItems is called. It returns the caller's list itself, so edits made through it
     * change that list too.
     */
    public final ArrayList getItems() {
        return this.items;
    }
}
