/*
 * Shows the target-account title only while the watched text is non-empty.
 */
package account.dialogs

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView

class TitleVisibilityWatcher(private val fragment: EditOtherBankAccountFragment) : TextWatcher {
    @SuppressLint("")
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // INVISIBLE rather than GONE keeps the title's space in the layout, so the field does not
        // shift when the first character is typed or the last one erased.
        if (charSequence.toString().length == 0) {
            fragment.requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add)
                .visibility = View.INVISIBLE
        } else {
            fragment.requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add)
                .visibility = View.VISIBLE
        }


    }

    /**
     * The before and after callbacks do nothing; all the work happens in onTextChanged.
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
    }
}
