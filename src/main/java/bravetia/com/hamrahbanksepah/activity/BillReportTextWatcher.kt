/*
 * Shows the activity's billIdTitle while the watched field holds text, and hides it as INVISIBLE,
 * keeping its layout space, once the field is empty.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class BillReportTextWatcher(private val activity: GetBillReportActivity) : TextWatcher{

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        // Made visible first and then overridden when empty, so every change leaves the label
        // matching the current text.
        activity.billIdTitle!!.visibility = View.VISIBLE
        if (charSequence.toString().isEmpty())
            activity.billIdTitle!!.visibility = View.INVISIBLE

    }

    override fun afterTextChanged(editable: Editable) {

    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

}
