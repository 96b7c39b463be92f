/*
 * Handles the confirm click on the owner's dialog: it dismisses the dialog, shows loading through
 * the fragment's showDialog callback, then calls sendConfirmSms with the amount text passed
 * through StringUtil.removeCommas.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class AccountPayConfirmListener(private val owner: OtpIconStyler) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.dialog.dismiss()
         owner.fragment.showDialog.onValueSelected(" show_loading" )
         // The amount comes from the fragment's view, so the view must still exist here; otherwise
         // the !! throws a NullPointerException.
         owner.fragment.sendConfirmSmsViewModel.sendConfirmSms(StringUtil.removeCommas(owner.fragment.view?.findViewById<CTextView>(ViewIds.amount)!!.text.toString()))
    }
}
