/*
 * RxJava Action that restyles a CTextView when it runs: light orange text, an icon on its right,
 * and a PayConfirmClickListener built from this action, so the click handler reads the fragment,
 * text view and OtpDialog through the fields stored here.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import com.bravetia.customuicomponent.views.CTextView;

import app.ui.dialog.OtpDialog;
import io.reactivex.functions.Action;
import bravetia.com.hamrahbanksepah.R;

final class OrangeStyleRunnable implements Action {
    final PayMyInstarmentByAccountFragmentStepTwo fragment;
    final CTextView textView;
    final OtpDialog dialog;

    @Override
    public final void run() {
        textView.setTextColor(textView.getResources().getColor(R.color.color_orange_light));
        // The four arguments are left, top, right and bottom, so the icon sits on the right, sized
        // from the drawable's own intrinsic bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, textView.getResources().getDrawable(R.drawable.ic_otpresent_ax), null);
        textView.setOnClickListener(new PayConfirmClickListener(this));
    }

    OrangeStyleRunnable(PayMyInstarmentByAccountFragmentStepTwo fragment, CTextView textView, OtpDialog dialog) {
        this.fragment = fragment;
        this.textView = textView;
        this.dialog = dialog;
    }
}
