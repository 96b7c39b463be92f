package bravetia.com.hamrahbanksepah.retrofit.request

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.sepahyar.utils.PersianDateCode
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber

private val coder = CryptoHelper()
private val date = PersianDateCode.getDateCode()
private var currentTime = SimpleDateFormat("", Locale.getDefault()).format(Date()).replace("", "")

class GetCustomerBillTransactionListByIdCardRequest {
    var cardNumber: String? = null
        set(value) {
            field =StringUtil.normalize(value)
        }
    var dateFrom: Int? = null
    var dateTo: Int? = null
    var nickname: String? = null
        set(value) {
            field =StringUtil.normalize(value)
        }
    var rrn: String? = null
        set(value) {
            field =StringUtil.normalize(value)
        }
    var sequence: Int? = null
        set(value) {
            field = StringUtil.normalize(value.toString()).toInt()
        }
    var specialNumber: String? = null
        set(value) {
            field =StringUtil.normalize(value)
        }
    var transactionTime: String? = StringUtil.normalize(currentTime)
    var localTime: String? = StringUtil.normalize(currentTime)
    var captureDate: Int = date
    var transactionDate: Int = date
    var localDate: Int = date
    var mobile: String = getStoredPhoneNumber()
}
