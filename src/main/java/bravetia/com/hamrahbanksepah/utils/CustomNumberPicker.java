/*
 * A NumberPicker subclass that restyles every EditText child as it is added to the picker. Each
 * such child gets a font loaded from the app's assets, 14sp text and the color_app_gray color. The
 * two addView overloads that take layout params load the font before styling the child. The
 * one-argument overload styles the child with whatever typeface an earlier call left in the field.
 */
package bravetia.com.hamrahbanksepah.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import bravetia.com.hamrahbanksepah.R;

public class CustomNumberPicker extends NumberPicker
{
    /**
     * Holds the font created from the IRANSansMobile_Medium_F.ttf asset. It is replaced on every
     * addView call that takes layout params, and applyTypeface reads it.
     */
    Typeface typeface;
    
    public CustomNumberPicker(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    /**
     * Children that are not EditText are left exactly as added. setTextSize(float) uses sp units,
     * so the text is 14sp.
     */
    private void applyTypeface(final View view) {
        if (view instanceof EditText) {
            final EditText editText = (EditText)view;
            editText.setTypeface(this.typeface);
            editText.setTextSize(14.0f);
            editText.setTextColor(this.getResources().getColor(R.color.color_app_gray));
        }
    }
    
    /**
     * Styles the child with the typeface currently in the field, without loading it again.
     */
    public void addView(final View view) {
        super.addView(view);
        this.applyTypeface(view);
    }
    
    public void addView(final View view, final int n, final ViewGroup.LayoutParams viewGroup$LayoutParams) {
        super.addView(view, n, viewGroup$LayoutParams);
        // A new Typeface is created from the asset on every call, before the child is styled. The
        // child therefore always gets the medium font here.
        this.typeface = Typeface.createFromAsset(this.getContext().getAssets(), "IRANSansMobile_Medium_F.ttf");
        this.applyTypeface(view);
    }
    
    public void addView(final View view, final ViewGroup.LayoutParams viewGroup$LayoutParams) {
        super.addView(view, viewGroup$LayoutParams);
        this.typeface = Typeface.createFromAsset(this.getContext().getAssets(), "IRANSansMobile_Medium_F.ttf");
        this.applyTypeface(view);
    }
}
