package com.galteno.app.view;

/**
 * ScrollLayout翻页后的回调
 */
public interface OnScreenChangeListener
{
    /**
     * Gets the index of the page the layout has settled on.
     */
    public void onPageChanged(int screen);
}
