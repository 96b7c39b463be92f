/*
 * Confirm handler of the delete dialog, which deletes the selected messages through the owner's
 * activity and then closes the dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

public class MessagesDialogDismissListener(private val owner: DeleteMessagesClickListener): View.OnClickListener {

    override fun onClick(view: View?) {
         owner.activity.deleteSelectedMessages()

         owner.activity.deleteDialog!!.dismiss()


    }

}
