/*
 * Click handler for the list footer's load-more button: with a network available it shows a
 * loading text and the footer progress bar and posts a LoadMoreRunnable; without one it only puts
 * a network error message on the button.
 */
package com.galteno.app.view;

import android.view.View;

import com.galteno.app.util.CommonUtils;

final class LoadMoreClickListener implements View.OnClickListener
{
    final GasStationCommentListView listView;

    LoadMoreClickListener(GasStationCommentListView listView)
    {
        this.listView = listView;
    }

    public final void onClick(View v)
    {
        if (CommonUtils.isNetworkAvailable())
        {
            listView.loadMoreButton.setText("正在加载评价...");
            listView.footerProgress.setVisibility(View.VISIBLE);
            // The 1 ms post defers onLoadMore to the list's handler queue, after this click has
            // returned.
            listView.handler.postDelayed(new LoadMoreRunnable(this), 1);
        }
        else
        {
            listView.loadMoreButton.setText("当前网络不可用,请检查网络设置");
        }
    }

}
