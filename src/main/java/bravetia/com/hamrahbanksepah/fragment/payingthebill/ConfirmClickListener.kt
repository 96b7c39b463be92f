/*
 * Checks the typed confirmation code before paying the bill from an account. An empty code shows
 * the wrong_otp toast, and a code with any non-digit shows the staticpass_roll toast. Only a
 * non-empty, all-digit code shows loading and starts payWithAccount.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import android.widget.Toast
import app.AppContext
import common.ui.toast.ToastMaker
import kotlinx.android.synthetic.main.fragment_pay_bill_with_account.*
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class ConfirmClickListener(private val fragment: PayBillWithAccountFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.confirmPass!!.text.toString().length == 0) {
            ToastMaker.makeText(
                AppContext.get(),
                fragment.resources.getString(R.string.wrong_otp),
                Toast.LENGTH_SHORT
            ).show()
        } else if (!StringUtil.isDigitsOnly(fragment.confirmPass!!.text.toString())) {
            ToastMaker
                .makeText(
                    AppContext.get(),
                    fragment.getString(R.string.staticpass_roll),
                    Toast.LENGTH_SHORT
                ).show()
        } else {
            fragment.showDialog.onValueSelected(" show_loading")
            // smsTraceNumber is filled by SmsResponseObserver when the SMS response arrives.
            // accountType.value!! throws if PayTypeSubmitRunnable has not set it before navigating
            // here.
            fragment.payingTheBillViewModel.payWithAccount(
                fragment.smsTraceNumber,
                fragment.confirmTypeSpinner.selectedItem.toString(),
                fragment.payingTheBillViewModel.accountType.value!!,
                fragment.confirmPass.text.toString()
            )
        }
    }
}
