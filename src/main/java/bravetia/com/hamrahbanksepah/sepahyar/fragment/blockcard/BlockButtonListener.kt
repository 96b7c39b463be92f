/*
 * Checks the card-blocking form when the confirm button is clicked and, only if the card number
 * and second password pass every check, asks the user to confirm through a warning dialog. The
 * dialog's ok button goes to BlockConfirmListener, which reads the same two fields again, and its
 * cancel button goes to BlockCardDismissClickListener.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.blockcard

import android.view.View
import android.widget.Toast
import app.ViewIds
import app.dialogs.WarningDialog
import common.ui.toast.ToastMaker
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText

class BlockButtonListener(val fragment: BlockCardFargment) : View.OnClickListener {

    override fun onClick(view: View) {
        val cardNumberValidation =
            fragment.view!!.findViewById<CardNumberEditText>(ViewIds.cardNumber)
        // The check is on the raw text length: exactly 19 characters passes, and both shorter and
        // longer input get the wrong-card warning.
        if (cardNumberValidation.text.toString().length != 19) {
            ToastMaker.warning(
                AppContext.get(),
                fragment.getResources().getString(R.string.wrong_card2),
                Toast.LENGTH_SHORT
            ).show()
        } else if (fragment.view!!.findViewById<PasswordEditText>(ViewIds.pass2).text.toString().length == 0) {
            // An empty second password is caught before the minimum-length rule, so it gets its
            // own message; for example, 3 characters passes this branch and is caught by the next
            // one.
            ToastMaker.warning(AppContext.get(), fragment.getResources().getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
        } else if (fragment.view!!.findViewById<PasswordEditText>(ViewIds.pass2).text.toString().length < 5) {
            // Only passwords of 1 to 4 characters reach this branch; 5 or more go on to the
            // dialog.
            ToastMaker.warning(
                AppContext.get(),
                fragment.getString(R.string.sepahyar_pass2_min_length_error),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val dialog = WarningDialog(fragment.activity, "هشدار", fragment.getResources().getString(R.string.blocking_card_message))
            dialog.show()
            dialog.cancelButton.setOnClickListener(BlockCardDismissClickListener(dialog))
            // The listener passes itself so the confirm step can reach the fragment, and through
            // it the view model, without its own reference.
            dialog.okButton.setOnClickListener(BlockConfirmListener(this, dialog))
        }
    }
}
