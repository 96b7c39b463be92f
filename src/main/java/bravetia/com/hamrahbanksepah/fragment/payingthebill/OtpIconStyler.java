/*
 * Rx action that turns a CTextView into a tappable control, with orange text, an icon after the
 * text and a click listener wrapping this action.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import com.bravetia.customuicomponent.views.CTextView;

import app.ui.dialog.OtpDialog;
import io.reactivex.functions.Action;
import bravetia.com.hamrahbanksepah.R;

final class OtpIconStyler implements Action {
    final PayBillWithAccountFragment fragment;
    final CTextView textView;
    final OtpDialog dialog;

    @Override
    public final void run() {
        textView.setTextColor(textView.getResources().getColor(R.color.color_orange_light));
        // The drawable goes in the right slot, with left, top and bottom null, and its intrinsic
        // size sets its bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, textView.getResources().getDrawable(R.drawable.ic_otpresent_ax), null);
        // Each run installs a new listener, replacing any earlier one on the view.
        textView.setOnClickListener(new AccountPayConfirmListener(this));
    }

    OtpIconStyler(PayBillWithAccountFragment payBillWithAccountFragment, CTextView cTextView, OtpDialog otpDialog){
        this.fragment = payBillWithAccountFragment;
        this.textView = cTextView;
        this.dialog = otpDialog;
    }
}
