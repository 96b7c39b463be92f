/*
 * Under the JVM name TransferDialogKt, provides a function that posts an AccountSummary of its
 * four strings on the default EventBus.
 */
@file:JvmName("TransferDialogKt")

package app.transfer.adapter

import bravetia.com.hamrahbanksepah.utils.events.AccountSummary
import org.greenrobot.eventbus.EventBus

fun showMessage(position: Int, staufName: String, staufShaba: String, stausBank: String, number: String) {
    EventBus.getDefault().post(AccountSummary(staufName, staufShaba, stausBank, number))
}
