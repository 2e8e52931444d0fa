package com.galteno.app.view;

/**
 * Second page-change callback of ScrollLayout, used by the page dots.
 */
public interface PageIndicatorListener
{
    /**
     * Called after OnScreenChangeListener.onPageChanged, with the same index.
     */
    public void onScreenChanged(int currentItem);
}
