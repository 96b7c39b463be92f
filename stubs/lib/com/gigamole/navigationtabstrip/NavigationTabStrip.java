/* Stand-in for the NavigationTabStrip widget (not served by Maven Central): a row of tabs, numbered as
 * the screens name none, whose selection is reported to the listener the screens register. */
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavigationTabStrip extends LinearLayout {

    /** Told of each selection: first when it starts, then when it ends. */
    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private static final int TAB_COUNT = 2;
    private OnTabStripSelectedIndexListener listener;
    private int tabIndex = -1;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TAB_COUNT; i++) {
            TextView tab = new TextView(context);
            tab.setText(String.valueOf(i + 1));
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> setTabIndex(index, false));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public OnTabStripSelectedIndexListener getOnTabStripSelectedIndexListener() {
        return listener;
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int index) {
        setTabIndex(index, false);
    }

    /** Selects the tab; a repeated selection is only reported when force is set. */
    public void setTabIndex(int index, boolean force) {
        if (index < 0 || index >= TAB_COUNT || (index == tabIndex && !force)) return;
        tabIndex = index;
        for (int i = 0; i < TAB_COUNT; i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == index ? Color.rgb(230, 81, 0) : Color.DKGRAY);
            tab.setBackgroundColor(i == index ? Color.rgb(255, 224, 178) : Color.WHITE);
        }
        if (listener != null) {
            String title = ((TextView) getChildAt(index)).getText().toString();
            listener.onStartTabSelected(title, index);
            listener.onEndTabSelected(title, index);
        }
    }
}
