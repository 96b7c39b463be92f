/*
 * Confirm-button handler for the dialog held by an OrangeStyleRunnable: it closes that dialog,
 * shows loading, then requests a confirmation SMS for the on-screen amount.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class PayConfirmClickListener(private val owner: OrangeStyleRunnable) :
    View.OnClickListener {

    override fun onClick(view: View) {
        owner.dialog.dismiss()
        owner.fragment.showDialog.onValueSelected(" show_loading")
        // Throws if the fragment's view is already gone; the premium amount text is sent after
        // StringUtil.removeCommas.
        owner.fragment.sendConfirmSmsViewModel
            .sendConfirmSms(
                StringUtil.removeCommas(
                    owner.fragment.view?.findViewById<CTextView>(ViewIds.premiumAmount)!!
                        .getText().toString()
                )
            )
    }

}
