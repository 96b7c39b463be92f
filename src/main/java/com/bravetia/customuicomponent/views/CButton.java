/*
 * A Button that loads its typeface from assets at construction: the file named by the layout's
 * unprefixed font attribute, or BYekan.ttf by default.
 */
package com.bravetia.customuicomponent.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CButton extends Button {

    public CButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public CButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        String fontName;
        if (attrs == null)
            fontName = "BYekan.ttf";
        else {
            fontName = attrs.getAttributeValue(null, "font");
            if (fontName == null)
                fontName = "BYekan.ttf";
        }

        // A new Typeface is created from assets for each button built; nothing is shared across
        // instances.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
    }

}
