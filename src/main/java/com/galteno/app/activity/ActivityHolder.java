package com.galteno.app.activity;

/**
 * Holds a reference to an AboutAdapter.
 */
final class ActivityHolder {
    final AboutAdapter holder;

    ActivityHolder(AboutAdapter holder) {
        this.holder = holder;
    }
}
