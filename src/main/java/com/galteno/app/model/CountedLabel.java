package com.galteno.app.model;

/**
 * A label paired with a count, which is 0 until set.
 */
public final class CountedLabel {
    private String label;
    private int count;

    public final int getCount() {
        return this.count;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final String getLabel() {
        return this.label;
    }
}
