/* Stand-in for the NavigationTabStrip library (served by no registry here): a row of titles with the
 * selected one underlined; a tap or setTabIndex selects a tab and tells the listener. Only the members
 * the app calls. Titles come from setTitles or from the layout's android:entries string array. */
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NavigationTabStrip extends View {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private String[] titles = new String[0];
    private int tabIndex = -1;
    private OnTabStripSelectedIndexListener onTabStripSelectedIndexListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) {
            titles = context.getResources().getStringArray(entries);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitles(String... titles) {
        this.titles = titles;
        invalidate();
    }

    public String[] getTitles() {
        return titles;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /** Selects the tab; force tells the listener even when the tab is already selected. */
    public void setTabIndex(int index, boolean force) {
        if (index == tabIndex && !force) {
            return;
        }
        tabIndex = index;
        invalidate();
        if (onTabStripSelectedIndexListener != null) {
            String title = index >= 0 && index < titles.length ? titles[index] : "";
            // Both callbacks fire at once in this stub, with no animation between them. The
            // library instead calls onStartTabSelected when its indicator animation starts and
            // onEndTabSelected only when that animation ends.
            onTabStripSelectedIndexListener.onStartTabSelected(title, index);
            onTabStripSelectedIndexListener.onEndTabSelected(title, index);
        }
    }

    public void setTabIndex(int index) {
        setTabIndex(index, false);
    }

    public OnTabStripSelectedIndexListener getOnTabStripSelectedIndexListener() {
        return onTabStripSelectedIndexListener;
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        onTabStripSelectedIndexListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() * titles.length / Math.max(1, getWidth()));
            setTabIndex(Math.min(titles.length - 1, Math.max(0, index)), false);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float width = (float) getWidth() / titles.length;
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            paint.setColor(i == tabIndex ? Color.BLACK : Color.GRAY);
            canvas.drawText(titles[i], width * i + width / 2f, baseline, paint);
        }
        if (tabIndex >= 0 && tabIndex < titles.length) {
            paint.setColor(Color.rgb(255, 140, 0));
            canvas.drawRect(width * tabIndex, getHeight() - 6, width * (tabIndex + 1), getHeight(), paint);
        }
    }
}
