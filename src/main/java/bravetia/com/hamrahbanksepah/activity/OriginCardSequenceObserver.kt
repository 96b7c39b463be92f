/*
 * Starts a card-info request for OriginCardMoneyTransferActivity each time the observed string
 * changes. Each request is stamped with the current local time and a Persian date code.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import bravetia.com.hamrahbanksepah.sepahyar.utils.PersianDateCode
import bravetia.com.hamrahbanksepah.utils.StringUtil

class OriginCardSequenceObserver(private val activity: OriginCardMoneyTransferActivity) : Observer<String?> {

    override fun onChanged(string: String?) {

        val formattedTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
        // For example, 09:05:30 becomes 090530. toEnglishDigits is applied because the default
        // locale may format with non-Latin digits.
        activity.localTime = StringUtil.toEnglishDigits(formattedTime.replace(":", ""))
        activity.localDate = PersianDateCode.getDateCode().toString()
        activity.requestCardInfo(
            activity.localTime!!, activity.localDate!!,
            string!!, BaseActivity.cacheViewModel.sequence.value!!, StringUtil.removeDashes(activity.targetAccountInput!!.text.toString())
        )
    }
}
