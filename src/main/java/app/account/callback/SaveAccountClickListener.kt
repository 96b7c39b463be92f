/*
 * On click, this reads the nickname from the fragment's nameSuggestDialog. An empty name only
 * shows a toast and leaves the dialog open. A non-empty one goes, with the event's account number,
 * to submitUpdateCard, and then the dialog closes.
 */
package app.account.callback

import android.view.View
import android.widget.Toast
import app.AppContext
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.events.AccountNickname
import com.bravetia.customuicomponent.views.CEditText
import common.ui.toast.ToastMaker

/**
 * Saves the name typed in the suggestion dialog as the card's description.
 */
class SaveAccountClickListener(
    private val fragment: AddDestinationCardFragment,
    private val event: AccountNickname
) : View.OnClickListener {
    override fun onClick(view: View) {
        val name = fragment.nameSuggestDialog!!.findViewById<CEditText>(ViewIds.doc_number)
        if (name.text.toString().isEmpty()) {
            ToastMaker.makeText(AppContext.get(), fragment.resources.getString(R.string.nickname_error), Toast.LENGTH_SHORT).show()
        } else {
            fragment.submitUpdateCard(event.accountNumber, name.text.toString())
            // Dismissed only after the text is read and submitted, since reading it needs the
            // dialog's view.
            fragment.nameSuggestDialog!!.dismiss()
        }
    }
}
