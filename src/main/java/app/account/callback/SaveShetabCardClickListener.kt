/*
 * On click, this reads the nickname from the doc_number field of the fragment's suggestionDialog.
 * An empty field only shows a toast and the dialog stays open. Otherwise, the event's account
 * number and the typed text go to addDestinationCard, and the dialog closes.
 */
package app.account.callback

import android.view.View
import android.widget.Toast
import app.ViewIds
import common.ui.toast.ToastMaker
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.events.AccountNickname

class SaveShetabCardClickListener (
    private val fragment: AddDestinationShetabCardFragment,
    private val inputSource: AccountNickname
) : View.OnClickListener {
    override fun onClick(view: View) {
        val docNumber =
            fragment.suggestionDialog!!.findViewById<View>(ViewIds.doc_number) as CEditText

        if (docNumber.getText().toString().isEmpty()) {
            ToastMaker.makeText(
                AppContext.get(),
                fragment.resources.getString(R.string.nickname_error),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The field is looked up again here instead of reusing docNumber; both lookups return
            // the same view.
            fragment.addDestinationCard(
                inputSource.accountNumber,
                (fragment.suggestionDialog!!.findViewById<View>(ViewIds.doc_number) as CEditText).getText()
                    .toString().replace("", "")
            )
            fragment.suggestionDialog!!.dismiss()
        }
    }
}
