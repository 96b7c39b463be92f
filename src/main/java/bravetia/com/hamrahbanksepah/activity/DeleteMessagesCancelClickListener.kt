/*
 * Closes the delete-messages dialog, reaching it through the activity held by the
 * DeleteMessagesClickListener passed in.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class DeleteMessagesCancelClickListener(private val holder: DeleteMessagesClickListener) :
    View.OnClickListener {
    override fun onClick(view: View) {
        holder.activity.deleteDialog!!.dismiss()
    }
}
