package com.galteno.app.model;

import java.util.ArrayList;

/**
 * The fuel records of one month, with a selection flag; items holds whatever list the caller passes,
 * with no copy made.
 */
public final class MonthGroup {
    private boolean selected;
    private String year;
    private String month;
    private ArrayList items;

    public final void setYear(String year) {
        this.year = year;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getItems.
     */
    public final void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final boolean isSelected() {
        return this.selected;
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

    public final ArrayList getItems() {
        return this.items;
    }
}
