/*
 * Holds two shared LinearLayout.LayoutParams, both zero-width and wrap-content high, that differ
 * only in weight.
 */
package app.menu.callback;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class ChargeLayoutParams {

    static final LinearLayout.LayoutParams zeroWeightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0f);

    /**
     * With width 0, weight sets the width: beside a single sibling of weight 1, this view gets 4.5
     * / 5.5 of the spare width, about 82%.
     */
    static final LinearLayout.LayoutParams heavyWeightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4.5f);

    /**
     * The same static instance is returned on every call, so changing its fields affects every
     * view that uses it.
     */
    public static final LinearLayout.LayoutParams getZeroWeightParams() {
        return zeroWeightParams;
    }

    public static final LinearLayout.LayoutParams getHeavyWeightParams() {
        return heavyWeightParams;
    }

}
