package bravetia.com.hamrahbanksepah.activity

import android.view.View

public class MessagesDialogDismissListener(private val owner: DeleteMessagesClickListener): View.OnClickListener {

    override fun onClick(view: View?) {
         // Messages are deleted before the confirm dialog is dismissed.
         MessagesActivity.deleteMessages(owner.activity)

         owner.activity.confirmDialog!!.dismiss()


    }

}
