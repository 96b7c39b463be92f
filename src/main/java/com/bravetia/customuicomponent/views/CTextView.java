/*
 * A TextView that loads its typeface from assets at construction: the file named by the layout's
 * unprefixed font attribute, or BYekan.ttf when the attribute is absent or the view is built from
 * code.
 */
package com.bravetia.customuicomponent.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CTextView extends TextView {

    public CTextView(Context context) {
        super(context);
        applyFont(null);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public CTextView(Context context, AttributeSet attrs, int defStyle) {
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
        // Each instance creates its own Typeface from the asset, so the name must match a file
        // under assets.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
    }

}
