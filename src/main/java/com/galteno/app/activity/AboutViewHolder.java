/*
 * Holds a single AboutAdapter reference, set once when the object is built.
 */
package com.galteno.app.activity;

final class AboutViewHolder {
    final AboutAdapter holder;

    AboutViewHolder(AboutAdapter holder) {
        this.holder = holder;
    }
}
