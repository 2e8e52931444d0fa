/*
 * List with a section header drawn over its top. The header view is not a list child: onMeasure
 * measures it, onLayout lays it out and calls updateHeader for the first visible position, and
 * dispatchDraw paints it after the rows. updateHeader asks the PinnedSectionAdapter for the header
 * state at a position, lets the adapter fill the header, and places it at the top or pushed up by
 * the next section.
 */
package com.galteno.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galteno.app.adapter.PinnedSectionAdapter;

public class PinnedHeaderListView extends ListView
{

    /**
     * Set by setAdapter; any adapter passed there must be a PinnedSectionAdapter or the cast
     * fails.
     */
    private PinnedSectionAdapter adapter;

    private View headerView;

    private int headerWidth;

    private int headerHeight;

    /**
     * Read by dispatchDraw; only updateHeader changes it.
     */
    private boolean headerVisible;

    public PinnedHeaderListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 根据列表位置更新固定头部的显示状态和位置
     * 
     * @param listPosition
     */
    public final void updateHeader(int listPosition)
    {
        if (this.headerView == null)
        {
            return;
        }
        else
        {
            // 先从适配器获取头部在该位置的状态
            switch (this.adapter.getPinnedHeaderState(listPosition))
            {
                case 0: // 隐藏头部
                    this.headerVisible = false;
                    break;
                case 1: // 头部固定在顶部
                    this.adapter.configurePinnedHeader(this.headerView, listPosition);
                    if (this.headerView.getTop() != 0)
                    {
                        this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
                    }
                    this.headerVisible = true;
                    break;
                case 2: // 头部被下一段推上去
                    View firstView = this.getChildAt(0);
                    int bottom = firstView.getBottom();
                    int itemHeight = this.headerView.getHeight();
                    int y;
                    // Example: a 40 px header with the first row's bottom at 25 gives y = -15, so
                    // the header spans -15 to 25 and its lower edge follows that row's bottom
                    // upward.
                    if (bottom < itemHeight)
                    {
                        y = (bottom - itemHeight);
                    }
                    else
                    {
                        // Once the first row's bottom is at or below the header height, the header
                        // sits fully at the top.
                        y = 0;
                    }
                    this.adapter.configurePinnedHeader(this.headerView, listPosition);
                    if (this.headerView.getTop() != y)
                    {
                        this.headerView.layout(0, y, this.headerWidth, y + this.headerHeight);

                    }
                    this.headerVisible = true;
                    break;
                default:
                    break;
            }
        }
    }

    public final void setHeaderView(View headerView)
    {
        this.headerView = headerView;
        if (this.headerView != null)
        {
            setFadingEdgeLength(0);
        }
        // Requests layout so onMeasure and onLayout size and place the new header.
        requestLayout();
    }

    // 先绘制列表内容，再把固定头部画在最上面
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        if (this.headerVisible)
        {
            // Drawn after super so it covers the rows beneath it.
            drawChild(canvas, this.headerView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (this.headerView != null)
        {
            // 主要是layout header部分的大小
            this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
            int firstVisiblePosition = getFirstVisiblePosition(); // 获取当前屏幕上最顶上的一个Item的index.
            updateHeader(firstVisiblePosition); // 根据最上面的Item更新header
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.headerView != null)
        {
            // Measured with the list's own specs, giving the width and height used by every later
            // layout call on the header.
            measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
            this.headerWidth = this.headerView.getMeasuredWidth();
            this.headerHeight = this.headerView.getMeasuredHeight();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        super.setAdapter(adapter);
        this.adapter = (PinnedSectionAdapter)adapter;
    }
}
