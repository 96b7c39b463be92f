/*
 * Dismisses the holder's dialog, then requests SMS confirmation with the amount text passed
 * through StringUtil.removeCommas.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class ConfirmClickListener(private val holder: SocialServicesButtonAction) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.dialog.dismiss()
        holder.activity.requestSmsConfirm(StringUtil.removeCommas(holder.activity.transferAmountInput!!.text.toString()))
    }
}
