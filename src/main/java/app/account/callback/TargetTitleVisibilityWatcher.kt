/*
 * Keeps the title above the card number field in step with its text. On every text change, the
 * fragment's title_targetaccount_to_add view becomes invisible when the text is empty and visible
 * otherwise.
 */
package app.account.callback

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView

class TargetTitleVisibilityWatcher(private val fragment: Fragment) : TextWatcher{
    @SuppressLint
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // INVISIBLE rather than GONE keeps the title's space, so the layout does not shift when
        // the first character is typed or the last one is deleted.
        if (charSequence.toString().length == 0) {
            (fragment.requireView().findViewById<View>(ViewIds.title_targetaccount_to_add) as CTextView).setVisibility(
                View.INVISIBLE
            )
        } else {
            (fragment.requireView().findViewById<View>(ViewIds.title_targetaccount_to_add) as CTextView).setVisibility(
                View.VISIBLE
            )
        }
    }

    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }
}
