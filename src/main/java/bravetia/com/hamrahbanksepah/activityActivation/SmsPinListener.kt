/*
 * Fills ReceiveCodeActivity's PIN view with the last four characters of each received SMS text; a
 * text shorter than four characters makes substring throw.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.SmsBroadcastReceiver
import bravetia.com.hamrahbanksepah.customview.PinView

internal class SmsPinListener(private val activity: ReceiveCodeActivity) : SmsBroadcastReceiver.SmsReceivedCallback {

    override fun onSmsReceived(text: String) {
        activity.findViewById<PinView>(R.id.pinview).setCode(text.substring(text.length - 4))
    }
}
