/*
 * Switches the messages screen into edit mode. It reloads the list with "edit", records the mode,
 * hides the edit control and shows the delete control.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView

class MessagesEditClickListener(private val activity:MessagesActivity):View.OnClickListener{
    override fun onClick(v: View?) {

        activity.loadMessages("edit")

        activity.selectionMode = "edit"

        activity.findViewById<CTextView>(ViewIds.edit_recycler).visibility=View.GONE
        activity.findViewById<CTextView>(ViewIds.delete_messages).visibility=View.VISIBLE

    }
}
