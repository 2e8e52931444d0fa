/*
 * ViewPager whose finger paging is gated by swipeEnabled: while the flag is false, its default,
 * both touch hooks return false, so the pager neither takes touches from its children nor scrolls
 * itself, and only code can change pages.
 */
package com.galteno.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CloudViewPager extends ViewPager
{
    private boolean swipeEnabled;
    public CloudViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning false leaves the whole gesture with the child under the finger.
        if(!swipeEnabled)
        {
            return false;
        }
        else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if(!swipeEnabled)
        {
            return false;
        }
        else
        {
            return super.onTouchEvent(ev);
        }
    }
}
