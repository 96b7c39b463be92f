package bravetia.com.hamrahbanksepah.activity

import android.view.View

class CardDialogDismissListener(private val parent: DefaultAccountClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws if the warning dialog was never set.
        parent.activity.warningDialog!!.dismiss()
    }
}
