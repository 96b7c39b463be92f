package app.dialog.adapters

import android.view.View
import bravetia.com.hamrahbanksepah.utils.events.DismissDialogEvent
import bravetia.com.hamrahbanksepah.utils.models.AccountInfo
import org.greenrobot.eventbus.EventBus

/** A tapped account row closes the account selection dialog that shows it. */
class AccountClickListener(val item: AccountInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        EventBus.getDefault().post(DismissDialogEvent())
    }
}
