/*
 * A horizontal pager. Each child is sized to the whole layout and laid out side by side, and the
 * layout's own scroll offset decides which child is visible. A drag scrolls the content directly.
 * On release, a Scroller animates to a page chosen by fling speed or by which page shows most, and
 * computeScroll feeds that animation to scrollTo frame by frame. When the chosen page differs from
 * currentScreen, both listeners are told, the screen-change listener first and then the page
 * indicator.
 */
package com.galteno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页容器：每个子视图占一屏，滑动后停在最近的一屏，并把新页码通知两个监听器
 */
public class ScrollLayout extends ViewGroup
{
    // A fling faster than this (px/s) turns the page even when less than half of it was dragged.
    private static final int SNAP_VELOCITY = 600;

    private Scroller scroller;

    private VelocityTracker velocityTracker;

    /**
     * Index of the page that is shown or being animated to; onSizeChanged uses it to keep the same
     * page in view after a resize.
     */
    private int currentScreen;

    private int touchSlop;

    private float lastMotionX;

    /**
     * Set to true once this layout has taken over a gesture; while it is true,
     * onInterceptTouchEvent keeps taking events from the children.
     */
    private boolean dragging;

    private OnScreenChangeListener screenChangeListener;

    private PageIndicatorListener pageIndicatorListener;

    public ScrollLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.scroller = new Scroller(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener)
    {
        this.screenChangeListener = listener;
    }

    public void setPageIndicatorListener(PageIndicatorListener listener)
    {
        this.pageIndicatorListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every page is exactly as large as the layout itself.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Pages sit side by side; scrolling the layout shows one of them.
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++)
        {
            // Child i spans x from i*width to (i+1)*width. For example, at width 480, page 2
            // occupies 960 to 1440, and scrollX 960 shows it.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scrolls back to the current page at the new width; otherwise scrollX would still hold an
        // offset based on the old width and show a mix of two pages.
        scrollTo(this.currentScreen * w, 0);
    }

    @Override
    public void computeScroll()
    {
        if (this.scroller.computeScrollOffset())
        {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Taps go on to the pages; a horizontal drag past the touch slop is taken over.
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                this.lastMotionX = ev.getX();
                // A touch that lands while a snap is still animating is taken over at once, so it
                // can stop the animation instead of reaching a child.
                this.dragging = !this.scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.dragging && Math.abs(ev.getX() - this.lastMotionX) > this.touchSlop)
                {
                    this.dragging = true;
                    // Resetting the start point here stops the slop distance from showing as a
                    // jump on the first drag step.
                    this.lastMotionX = ev.getX();
                }
                break;
            default:
                this.dragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent, and the child receives
        // ACTION_CANCEL.
        return this.dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (this.velocityTracker == null)
        {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (!this.scroller.isFinished())
                {
                    this.scroller.abortAnimation();
                }
                this.lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy((int)(this.lastMotionX - x), 0);
                this.lastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, to compare with SNAP_VELOCITY. A positive
                // value is a rightward fling, which goes back one page.
                this.velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int)this.velocityTracker.getXVelocity();
                if (velocityX > SNAP_VELOCITY)
                {
                    snapToScreen(this.currentScreen - 1);
                }
                else if (velocityX < -SNAP_VELOCITY)
                {
                    snapToScreen(this.currentScreen + 1);
                }
                else
                {
                    // Slow release: the page showing more than half wins.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
                }
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 滚动到指定页，页码改变时通知监听器
     */
    private void snapToScreen(int whichScreen)
    {
        // Clamps the target to the existing pages, so a fling past the first or last page snaps
        // back to it. With no children, min gives -1 and max turns it into 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // The duration in milliseconds equals the distance in pixels; for example, 480 px takes
        // 480 ms.
        this.scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        invalidate();
        // Listeners fire when the target is chosen, before the animation ends, and not at all when
        // the page stays the same.
        if (whichScreen != this.currentScreen)
        {
            this.currentScreen = whichScreen;
            if (this.screenChangeListener != null)
            {
                this.screenChangeListener.onPageChanged(whichScreen);
            }
            if (this.pageIndicatorListener != null)
            {
                this.pageIndicatorListener.onScreenChanged(whichScreen);
            }
        }
    }
}
