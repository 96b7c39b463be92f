/*
 * Closes the dialog held in the activity's blockedCardAdapter, which must already be set.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class CardDialogDismissListener(private val parent: ChangeDefaultClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.activity.blockedCardAdapter!!.dismiss()
    }
}
