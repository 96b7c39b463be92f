/*
 * Each time the observed mode changes, this stamps the activity with the current local time and
 * Persian date code. It then calls requestCardInfo with them, the mode, the cached sequence and
 * the barcode card number.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import bravetia.com.hamrahbanksepah.sepahyar.utils.PersianDateCode
import bravetia.com.hamrahbanksepah.utils.StringUtil

class EasyMoneyObserver<T>(private val activity: EasyMoneyTransferActrivity) : Observer<String?> {

    override fun onChanged(mode: String?) {

        val format = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val systemTime = format.format(Date())
        // The colons are stripped first, so "14:05:09" becomes "140509". Digits are then
        // converted, because the default locale may format them in a non-English script.
        activity.localTime = StringUtil.formatTime(
                StringUtil.toEnglishDigits(systemTime!!.replace(":", ""))
        )
        activity.localDate = PersianDateCode.getDateCode().toString()

        activity.requestCardInfo(
                activity.localTime!!,
                activity.localDate!!,
                mode!!,
                (BaseActivity.cacheViewModel.sequence.value!! as String),
                activity.barcodeData.getCardNum()!!
        )
    }
}
