/*
 * Closes the services screen's account picker dialog on click; the dialog must already exist
 * because it is force-unwrapped.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class DismissClickListener (private val activity:MyServicesActivity): View.OnClickListener{
    override fun onClick(view: View) {
        activity.accountPickerDialog!!.dismiss()
    }

}
