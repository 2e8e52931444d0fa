/*
 * Task posted by LoadMoreClickListener; when run it reads the list's RefreshListener at that
 * moment and calls onLoadMore, skipping the call if none is set.
 */
package com.galteno.app.view;

final class LoadMoreRunnable implements Runnable
{
    final LoadMoreClickListener clickListener;

    LoadMoreRunnable(LoadMoreClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public final void run()
    {
        final GasStationCommentListView listView = clickListener.listView;
        if (listView.refreshListener != null)
        {
            listView.refreshListener.onLoadMore();
        }
    }

}
