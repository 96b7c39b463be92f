/*
 * Closes the activity's deleteDialog on click, asserting that it is non-null.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class MessagesDialogClickListener(private val context: MessagesActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        context.deleteDialog!!.dismiss()
    }
}
