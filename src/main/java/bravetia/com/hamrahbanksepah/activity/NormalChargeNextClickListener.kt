/*
 * Handles the Next button of the normal charge screen according to the activity's chargeMode. In
 * mode 1 every spinner, including the source account, must be off its first position before
 * showConfirmStep runs. In mode 3 it branches on the action type, checking a password for position
 * 1 or a pin and its confirmation for position 2, and then relabels the summary titles as account
 * or card. Any other chargeMode does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import app.ViewIds
import common.ui.toast.ToastMaker
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R

class NormalChargeNextClickListener(private val activity: NormalChargeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Mode 1 validates the selections, mode 3 validates the entered password or pin
        when (activity.chargeMode) {
            1 -> {
                // Position 0 counts as no selection, and an amount spinner with no children also
                // fails; the infix or evaluates every operand, so all four spinners must be
                // non-null even when an earlier test is already true.
                val check =
                    (activity.operatorSpinner!!.selectedItemPosition == 0) or (activity.amountSpinner!!.childCount == 0) or (activity.amountSpinner!!.selectedItemPosition == 0) or (activity.actionTypeSpinner!!.selectedItemPosition == 0)
                val checkSource = activity.originAccountSpinner!!.selectedItemPosition == 0

                if (check || checkSource) {
                    ToastMaker.warning(
                        activity.applicationContext,
                        activity.resources.getString(R.string.wrong_selection),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.showConfirmStep()
                }
            }
            3 -> {
                if (activity.actionTypeSpinner!!.selectedItemPosition == 1) {
                    // For action type 1 only emptiness is checked, so any non-empty text goes on
                    // to invokeAccountCharge.
                    if (activity.confirmPasswordEdit!!.text.isEmpty()) {
                        ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_otp),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        activity.invokeAccountCharge()

                        // The account titles are set as soon as invokeAccountCharge returns,
                        // whatever it did.
                        activity.accountOwnerTitle!!.text =
                            activity.resources.getString(R.string.account_number)
                        activity.targetAccountTitle!!.text =
                            activity.resources.getString(R.string.account)
                    }
                }

                // This is a separate if rather than an else-if, but both tests read the same
                // spinner position, so at most one branch runs.
                if (activity.actionTypeSpinner!!.selectedItemPosition == 2) {
                    // pin2 must have 5 to 12 characters inclusive: 4 or 13 characters fail, while
                    // 5 and 12 pass.
                    if ((activity.findViewById<CEditText>(ViewIds.pin2).text.toString().length < 5) or (activity.findViewById<CEditText>(
                            ViewIds.pin2
                        ).text.toString().length > 12)
                    ) {
                        ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_charge2),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if ((activity.findViewById<CEditText>(ViewIds.pin2).text.toString().length < 5) or (activity.findViewById<CEditText>(
                            ViewIds.pin2
                        ).text.toString().length > 12)
                    ) {
                        ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_charge3),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (activity.findViewById<CTextView>(ViewIds.confirm_pass2).text.isEmpty()) {
                        ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_charge4),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // With a valid pin, the progress dialog is shown and
                        // refreshShetab7ViewModel is called on BaseActivity; this listener never
                        // dismisses the dialog.
                        activity.progressDialog!!.show()
                        BaseActivity.refreshShetab7ViewModel()

                        // These card labels mirror the account labels set for action type 1.
                        activity.accountOwnerTitle!!.text =
                            activity.resources.getString(R.string.card_number)
                        activity.targetAccountTitle!!.text =
                            activity.resources.getString(R.string.card)
                    }
                }
            }
        }
    }
}
