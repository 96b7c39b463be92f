/*
 * An EditText that takes its typeface from assets like the other views here. When built from code
 * with no attributes it uses BYekan.ttf. A caller can also register a KeyPreImeListener to see key
 * events before the input method handles them.
 */
package com.bravetia.customuicomponent.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CEditText extends EditText {

    private KeyPreImeListener keyPreImeListener;

    public CEditText(Context context) {
        super(context);
        applyFont(null);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
    }

    public interface KeyPreImeListener {
        boolean onKeyPreIme2(int i, KeyEvent event);
    }

    /**
     * Passing null removes the listener, which restores the default pre-IME handling.
     */
    public void setKeyPreImeNotifier(KeyPreImeListener keyPreImeNotifier) {
        this.keyPreImeListener = keyPreImeNotifier;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener runs first. If it returns true, the || short-circuits, super.onKeyPreIme is
        // skipped and the event counts as handled. Otherwise the default handling decides the
        // result.
        if (keyPreImeListener != null)
            return keyPreImeListener.onKeyPreIme2(keyCode, event) || super.onKeyPreIme(keyCode, event);
        else
            return super.onKeyPreIme(keyCode, event);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

}
