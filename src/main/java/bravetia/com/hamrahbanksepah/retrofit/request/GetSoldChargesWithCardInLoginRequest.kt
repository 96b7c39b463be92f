/*
 * Holds the fields of a sold-charges request that carries full card credentials, filled by
 * assignment. Each String setter, and the sequence setter, passes the value through
 * StringUtil.toEnglishDigits before storing it. The time, date and mobile fields are set once,
 * when the object is built.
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
/**
 * A getter, not a stored value: each read calls PersianDateCode.getDateCode() again, so each
 * object takes the date when it is built.
 */
private val date get() = PersianDateCode.getDateCode()
/**
 * Formats the clock as HH:mm:ss in the default locale, then drops the colons, so 14:05:09 becomes
 * 140509.
 */
private val currentTime get() = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date()).replace(":", "")

class GetSoldChargesWithCardInLoginRequest {
    var cardNumber: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var expireDate: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var cvv2: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var cardPassword: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var osVersion: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var cId: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var udId: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var clientVersion: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var deviceModel: String? = null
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
            // The Int is written out as text, passed through toEnglishDigits and parsed back with
            // toInt, which throws NumberFormatException if the text is not a whole number.
            field = StringUtil.toEnglishDigits(value.toString()).toInt()
        }
    var accountNumber: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var sourceCardNumber: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var accountType: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var chargeCount: Int? = null
    // transactionTime and localTime each read currentTime separately, so they can differ by one
    // second if construction crosses a second boundary.
    var transactionTime: String? = StringUtil.toEnglishDigits(currentTime)
    var localTime: String? = StringUtil.toEnglishDigits(currentTime)
    var captureDate = date
    var transactionDate = date
    var localDate = date
    var mobile = getStoredPhoneNumber()
}
