/*
 * Confirm handler of the bill payment dialog, which closes the dialog and then asks for SMS
 * confirmation with the amount stripped of commas, so "1,250,000" becomes "1250000".
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayMobileBillsConfirmListener(private val owner: PayMobileBillsButtonAction): View.OnClickListener {

    override fun onClick(view: View?) {


        owner.dialog.dismiss()
        owner.activity.requestSmsConfirm(StringUtil.removeCommas(owner.activity.transferAmountInput!!.text.toString()))

    }

}
