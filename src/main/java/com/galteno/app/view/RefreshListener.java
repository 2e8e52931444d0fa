/*
 * Callbacks from GasStationCommentListView: onRefresh on a release past the pull threshold,
 * onLoadMore after the footer button is pressed.
 */
package com.galteno.app.view;

public interface RefreshListener
{
    public void onLoadMore();
    
    public void onRefresh();
}
