/*
 * On every text change, keeps parts of the origin card form in step with the length of the typed
 * text.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class OriginCardTextWatcher(
    private val activity: OriginCardMoneyTransferActivity
) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        activity.titleTwoView!!.visibility = View.VISIBLE
        if (s.toString().isEmpty())
            activity.titleTwoView!!.visibility = View.INVISIBLE
        // More than 16 characters shows the next button, and fewer than 15 hides it along with the
        // owner layout and the third title; at 15 or 16 characters they keep their previous
        // visibility.
        if (s.toString().length > 16) {
            activity.nextButton!!.visibility = View.VISIBLE
        }
        if (s.toString().length< 15){
            activity.ownerLayout!!.visibility = View.GONE
            activity.titleThreeView!!.visibility = View.GONE
            activity.nextButton!!.visibility = View.GONE
        }
    }

    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }
}
