/*
 * Handles the inquiry button on EasyPayResultActivity, counting presses in activity.retryCount and
 * sending the mobile payment request until that count passes 2.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.view.View
import android.widget.Button
import app.ViewIds

internal class InquiryButtonClickListener(private val activity: EasyPayResultActivity) :
        View.OnClickListener {

    override fun onClick(view: View?) {
        // Too many attempts disable the inquiry button instead of inquiring again
        if (activity.retryCount > 2) {

            activity.findViewById<Button>(ViewIds.btnInquiry).isEnabled = false
        } else {
            activity.sendMobilePaymentRequest()
        }
        // The count rises after the branch, so with retryCount starting at 0, presses one to three
        // send a request and the fourth disables the button.
        activity.retryCount = activity.retryCount + 1
    }
}
