/*
 * Vertical letter index bar: the view's height is split into one slot per entry in letters, and
 * onDraw draws each entry centred in its slot. dispatchTouchEvent maps the touch Y to a slot and,
 * when the slot changes, passes that letter to the OnLetterChangedListener and redraws with the
 * slot marked. While a finger is down the bar gets a black background; release or cancel clears
 * it.
 */
package com.galteno.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyLetterListView extends View
{
    OnLetterChangedListener letterListener;
    /**
     * Entry 0 is empty and is never reported, since the touch code requires an index above 0.
     */
    String[] letters = { "", "A", "B", "C", "D", "F", "G", "H", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y",
            "Z" };
    /**
     * -1 means no letter is selected.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    boolean touching = false;

    public MyLetterListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener)
    {
        this.letterListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = this.selectedIndex;
        final OnLetterChangedListener listener = this.letterListener;
        // Example with 23 entries on a 460 px bar: y = 50 gives 50 / 460 * 23 = 2.5, cut to 2,
        // which is B.
        final int newIndex = (int)((y / this.getHeight()) * this.letters.length); // 这里这里是得到当前点击的item的index  
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                // Fires only when the slot changes and lies from 1 to letters.length - 1, so
                // touches on the empty top slot, below the bar or repeated within one slot report
                // nothing.
                if (oldIndex != newIndex && listener != null && newIndex > 0
                        && newIndex < this.letters.length)
                {
                    listener.onLetterChanged(this.letters[newIndex]);
                    this.selectedIndex = newIndex;
                    invalidate(); // 发出请求，重画图形 
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the selection and the dark background.
                this.touching = false;
                this.selectedIndex = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldIndex != newIndex && listener != null && newIndex > 0
                        && newIndex < this.letters.length)
                {
                    listener.onLetterChanged(this.letters[newIndex]);
                    this.selectedIndex = newIndex;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (this.touching)
        {
            // 按下去的时候,整条背景恒紫为黑色
            canvas.drawColor(Color.parseColor("#ff000000"));
        }
        // Slot height is h / letters.length in integer division, e.g. 460 / 23 = 20 px; any
        // remainder is left empty at the bottom.
        final int h = this.getHeight();
        final int w = this.getWidth();
        // 每个item都要占用的大小
        final int itemHeight = h / this.letters.length;
        for (int i = 0; i < this.letters.length; i++)
        {
            // 这样,就每次画一个item了
            this.paint.setColor(Color.WHITE);
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setAntiAlias(true);
            if (i == this.selectedIndex)
            {
                this.paint.setColor(Color.parseColor("#ffffff"));
                this.paint.setFakeBoldText(true);
            }
            // 通过上面设置好画笔,我们就知道一条item放在哪里了
            final float xPos = w / 2 - this.paint.measureText(this.letters[i])
                    / 2; // 让所有的字母水平X居中对齐..
            // Baseline at the bottom of slot i, so letter i sits in the band from itemHeight * i
            // to itemHeight * (i + 1).
            final float yPos = itemHeight * i + itemHeight; // Y垂直对齐
            canvas.drawText(this.letters[i], xPos, yPos, this.paint); // 调用Canvas的drawText方法画出item的内容
            // Reset so the selected slot's fake bold does not carry over to the next letter.
            this.paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }
}
