/*
 * Reacts to the keyboard's Go action in PayByTerminalCodeActivity's terminal code field. An empty
 * or over-long code gets a toast; otherwise the code is parsed, kept in activity.savedCode and
 * passed to activity.requestMerchantCode. Other editor actions are ignored.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import common.ui.toast.ToastMaker
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText

internal class TerminalCodeEditorActionListener(private val activity: PayByTerminalCodeActivity) :
        TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        if (actionId == EditorInfo.IME_ACTION_GO) {

            // Length is checked on trimmed text, as the parse below trims.
            if (activity.findViewById<NormalEditText>(ViewIds.edtTeleCode).text.toString().trim().length == 0) {

                ToastMaker.makeText(
                        activity,
                        activity.getString(R.string.alert_enter_tele_payment_code),
                        Toast.LENGTH_SHORT
                ).show()

            } else if (activity.findViewById<NormalEditText>(ViewIds.edtTeleCode).text.toString().length > 10) {

                ToastMaker.makeText(
                        activity, activity.getString(R.string.alert_enter_correct_tele_payment_code), Toast.LENGTH_SHORT
                ).show()

            } else {

                // Up to 10 digits can exceed Int.MAX_VALUE, so the code is
                // parsed as a Long.
                activity.savedCode = java.lang.Long.parseLong(
                                activity.findViewById<NormalEditText>(ViewIds.edtTeleCode).text.toString().trim()
                        )
                // savedCode is set first because TerminalCodeResponseCallback later passes it to
                // BarcodeReaderPay.createIntent.
                activity.requestMerchantCode(activity.savedCode)
            }
        }

        // Returning false marks the action as not consumed, so the default handling of Go still
        // runs.
        return false
    }
}
