/*
 * Runs when the warning dialog's ok button is pressed. It reads the card number and second
 * password from the fragment's view, asks CardBlockViewModel to block the card, shows the loading
 * indicator and then closes the dialog.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.blockcard

import android.view.View
import app.dialogs.WarningDialog
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText
import app.ViewIds

class BlockConfirmListener(val listener: BlockButtonListener, val dialog: WarningDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = listener.fragment
        val viewModel = BlockCardFargment.getViewModel(fragment)
        val cardNumber =
            fragment.view!!.findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString()
        val password = fragment.view!!.findViewById<PasswordEditText>(ViewIds.pass2).text.toString()
        // The values are not validated again here; BlockButtonListener checked them before it
        // opened the dialog.
        viewModel.blockCard(cardNumber, password)
        fragment.showLoading()
        dialog.dismiss()
    }
}
