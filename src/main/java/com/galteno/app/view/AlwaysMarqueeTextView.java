/*
 * Text view that acts as if it always has focus, so a marquee line keeps scrolling even while
 * another view holds the real focus.
 */
package com.galteno.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView { 

    public AlwaysMarqueeTextView(Context context) { 
        super(context); 
    } 

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
    } 

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, 
            int defStyle) { 
        super(context, attrs, defStyle); 
    } 

    /**
     * Returning true satisfies the focus check that TextView makes before running a marquee; the
     * real focus of the window is unchanged.
     */
    @Override 
    public boolean isFocused() { 
        return true; 
    } 
    
    /**
     * Super is not called, so TextView's own focus handling never sees focus changes and they
     * cannot alter the marquee state.
     */
    @Override 
    protected void onFocusChanged(boolean focused, int direction, 
            Rect previouslyFocusedRect) { 
        // Do nothing. 
    } 
}
