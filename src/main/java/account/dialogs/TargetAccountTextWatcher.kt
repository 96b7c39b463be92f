/*
 * Shows the title above the target-account field while the field has text, and hides it when the
 * text becomes empty.
 */
package account.dialogs

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView

class TargetAccountTextWatcher(private val fragment: DestinationAccountFragment) : TextWatcher {

    @SuppressLint("")
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // INVISIBLE, unlike GONE, keeps the title's space in the layout while it is hidden.
        if (charSequence.toString().isEmpty())
            (fragment.requireView().findViewById<View>(ViewIds.title_targetaccount_to_add) as CTextView).setVisibility(
                View.INVISIBLE
            )
        else
            (fragment.requireView().findViewById<View>(ViewIds.title_targetaccount_to_add) as CTextView).setVisibility(
                View.VISIBLE
            )
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * Only onTextChanged acts; TextWatcher requires the other two callbacks, which are left empty.
     */
    override fun afterTextChanged(editable: Editable) {
    }
}
