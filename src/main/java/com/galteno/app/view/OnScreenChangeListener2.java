package com.galteno.app.view;

/**
 * Second page-change callback of ScrollLayout, used by the page dots.
 */
public interface OnScreenChangeListener2
{
    public void onScreenChange2(int currentItem);
}
