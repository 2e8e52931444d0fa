/*
 * Callback from MyLetterListView with the letter newly under the finger.
 */
package com.galteno.app.view;

public interface OnLetterChangedListener
{
    public void onLetterChanged(String letter);
}
