package com.galteno.app.model;

import java.util.ArrayList;

/**
 * Named group of items with a selection flag; items holds whatever list the caller passes, with no
 * copy made.
 */
public final class CarGroup {
    private boolean selected;
    private String name;
    private String code;
    private ArrayList items;

    public final void setName(String str) {
        this.name = str;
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

    public final String getName() {
        return this.name;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final String getCode() {
        return this.code;
    }

    public final ArrayList getItems() {
        return this.items;
    }
}
