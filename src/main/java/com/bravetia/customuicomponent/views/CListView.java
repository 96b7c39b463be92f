/*
 * A ListView that stops intercepting a touch gesture once it moves right, so that child views can
 * receive horizontal swipes.
 */
package com.bravetia.customuicomponent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CListView extends ListView {
    public CListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float downX = 0;
    private float downY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is kept in screen coordinates. A later move more than 30 px to its right
        // returns false, for example down at 100 and move at 131. Leftward moves still go to
        // super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Slide horizontally
            if (downX < ev.getRawX() - 30)
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
