/*
 * Row of page dots tied to a ScrollLayout: bindScrollLayout takes the page count, registers this
 * view as the layout's PageIndicatorListener and draws the dots with page 0 selected, and each
 * onScreenChanged rebuilds the row with the new page selected.
 */
package com.galteno.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galteno.app.R;

public class PageControlView extends LinearLayout implements PageIndicatorListener
{

    private int count;

    private Context context;

    public PageControlView(Context context)
    {
        super(context);
        this.context = context;
    }

    public PageControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Removes and recreates every dot on each call: the selected image at currentItem, the
     * unselected image everywhere else.
     */
    private void generatePageControl(int currentItem)
    {
        this.removeAllViews();
        for (int i = 0; i < this.count; i++)
        {
            ImageView imageView = new ImageView(this.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 18 scaled by getScreenDensity, e.g. 18 * 2.0 / 1.5 = 24 px at density 2.
            params.rightMargin = (int)(18 * getScreenDensity());

            if (i == currentItem)
            {
                imageView.setImageResource(R.drawable.bg_page_control_selected);
            }
            else
            {
                imageView.setImageResource(R.drawable.bg_page_control_unselected);
            }

            // The last dot is added without the margin params, so no gap trails the row.
            if(i == this.count - 1)
            {
                this.addView(imageView);
            }
            else
            {
                this.addView(imageView, params);
            }
        }
    }

    public void bindScrollLayout(ScrollLayout scrollLayout)
    {
        // The count is read once here; pages added later are not counted until the next bind.
        this.count = scrollLayout.getChildCount();
        scrollLayout.setPageIndicatorListener(this);
        generatePageControl(0);
    }

    public double getScreenDensity()
    {
        Activity activity = (Activity)this.context;
        double density = 1;
        if (activity != null)
        {
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

            // Divides by 1.5, so the value is 1 at density 1.5 and the margin is then exactly 18
            // px.
            density = metric.density / 1.5;
        }
        return density;
    }

    public void onScreenChanged(int currentItem)
    {
        this.generatePageControl(currentItem);
    }
}
