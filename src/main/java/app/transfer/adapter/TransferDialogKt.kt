package app.transfer.adapter

import bravetia.com.hamrahbanksepah.utils.events.AccountSummary
import bravetia.com.hamrahbanksepah.utils.events.EventBus

/**
 * position is not used; only the four strings are posted.
 */
fun showMessage(position: Int, staufName: String, staufShaba: String, stausBank: String, number: String) {
    EventBus.getInstance().post(AccountSummary(staufName, staufShaba, stausBank, number))
}
