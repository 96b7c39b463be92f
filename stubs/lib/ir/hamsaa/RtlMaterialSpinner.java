/* Stand-in for the RtlMaterialSpinner library (served by no registry here): a plain Spinner with only the members the app calls. */
package ir.hamsaa;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class RtlMaterialSpinner extends Spinner {
    private CharSequence floatingLabelText;

    public RtlMaterialSpinner(Context context) {
        super(context);
    }

    public RtlMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RtlMaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The label above the spinner; it is also the prompt of the drop-down. */
    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        setPrompt(text);
        invalidate();
    }

    public CharSequence getFloatingLabelText() {
        return floatingLabelText;
    }

    public void setPaddingSafe(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
