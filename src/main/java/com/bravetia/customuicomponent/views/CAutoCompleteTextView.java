/*
 * An AutoCompleteTextView that sets its typeface once, at construction, from a font file in the
 * app's assets. The file is named by an unprefixed font attribute in the layout XML, or is
 * BYekan.ttf when there is no such attribute.
 */
package com.bravetia.customuicomponent.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CAutoCompleteTextView extends AutoCompleteTextView {

    public CAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public CAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        String fontName;
        if (attrs == null)
            fontName = "BYekan.ttf";
        else {
            // A null namespace reads the attribute written without a prefix, as font="...". The
            // value is used as an asset path, so it must name a file under assets.
            fontName = attrs.getAttributeValue(null, "font");
            if (fontName == null)
                fontName = "BYekan.ttf";
        }
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
    }

}
