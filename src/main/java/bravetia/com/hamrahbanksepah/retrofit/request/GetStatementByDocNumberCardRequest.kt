/*
 * Holds a request for a card statement looked up by document number. Assigned values pass through
 * StringUtil.toEnglishDigits, and the times, dates and mobile are captured when the object is
 * built.
 */
package bravetia.com.hamrahbanksepah.retrofit.request

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.sepahyar.utils.PersianDateCode
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber

private val coder = CryptoHelper()
private val date get() = PersianDateCode.getDateCode()
private val currentTime get() = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date()).replace(":", "")

class GetStatementByDocNumberCardRequest {
    var cardNumber: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var nickname: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var rrn: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var sequence: Int? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value.toString()).toInt()
        }
    var docNumber: Long? = null
        set(value) {
            // docNumber is turned into text, passed through toEnglishDigits and parsed with
            // StringUtil.parseLongOrZero rather than toLong, unlike the toInt parse of sequence
            // above.
            field = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(value.toString()))
        }
    var transactionTime: String? = StringUtil.toEnglishDigits(currentTime)
    var localTime: String? = StringUtil.toEnglishDigits(currentTime)
    // captureDate, transactionDate and localDate each call the date getter separately during
    // construction.
    var captureDate = date
    var transactionDate = date
    var localDate = date
    var mobile = getStoredPhoneNumber()
}
