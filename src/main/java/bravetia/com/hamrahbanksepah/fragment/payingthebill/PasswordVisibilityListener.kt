/*
 * Toggles whether the confirmation code field shows its characters, using the showHideAccount view
 * as the toggle control.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import kotlinx.android.synthetic.main.fragment_pay_bill_with_account.*
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

class PasswordVisibilityListener(private val fragment: PayBillWithAccountFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val confirmPass = fragment.confirmPass!!
        togglePasswordVisibility(confirmPass, fragment.showHideAccount)
    }
}
