/*
 * Shows a yes/no warning asking to delete the selected messages. The dialog is stored in
 * activity.deleteDialog, and each button listener gets this listener so it can reach that dialog
 * through the activity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Button
import app.ui.dialog.WarningDialogYesNo
import bravetia.com.hamrahbanksepah.R

class DeleteMessagesClickListener(val activity: MessagesActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.deleteDialog = WarningDialogYesNo(activity, "حذف پیام\u200cها", "آیا میخواهید پیام(های) مورد نظر را حذف کنید؟")
        activity.deleteDialog!!.show()
        activity.deleteDialog!!.findViewById<Button>(R.id.ok).setOnClickListener(MessagesDialogDismissListener(this))
        activity.deleteDialog!!.findViewById<Button>(R.id.Cancel).setOnClickListener(DeleteMessagesCancelClickListener(this))
    }
}
