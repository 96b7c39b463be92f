/*
 * Mutable holder for a card-to-card transfer request: source and destination cards, card password,
 * cvv2, expiry, amount, recipient names and device data. Most fields start as null and are
 * normalised through StringUtil.toEnglishDigits when set. Several fields carry fixed defaults that
 * have no setters, so they are stored exactly as written. mobile and the time and date stamps are
 * set once, when the instance is built.
 */
package bravetia.com.hamrahbanksepah.retrofit.request

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.sepahyar.utils.PersianDateCode
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber

private var coder = CryptoHelper()
private val date get() = PersianDateCode.getDateCode()

// Taken anew for each request of this type, when it is built
private val currentTime: String get() = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date()).replace(":", "")

class CardToCardMoneyTransferRequest {

    var mobile: String = getStoredPhoneNumber()
    var sourceCardNumber: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var cardPassword: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    // These three fields have fixed defaults and plain setters, so any value assigned later is
    // stored unchanged, with no digit normalisation.
    var cardCapturable: Boolean = false
    var pointOfServicePINcaptureLength: Int = 0
    var controllingData: String = "00000000"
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
    var osVersion: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var deviceModel: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }

    var specialNumber: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var destinationCardNumber: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var firstname: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var lastname: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var cvv2: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var expireDate: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var transactionAmount: Long? = null
        set(value) {
            // The amount is turned into text, normalised and parsed by StringUtil.parseLongOrZero,
            // so the stored Long is that parse result.
            field = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(value.toString()))
        }
    var nickname: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }

    // Read from the currentTime getter at construction; for example, 23:59:59 gives "235959". The
    // two fields read it separately.
    var transactionTime: String? = StringUtil.toEnglishDigits(currentTime)
    var localTime: String? = StringUtil.toEnglishDigits(currentTime)
    var captureDate: Int = date
    var transactionDate: Int = date
    // Defaults to "STATIC_PIN" and, having no custom setter, is not normalised, unlike confirmType
    // in the other request types.
    var confirmType: String = "STATIC_PIN"
    var localDate: Int = date
    // A fixed default of 7893 that only changes if a caller assigns a new value.
    var gateIndex: Int = 7893
    var rrn: String? = null
        set(value) {
            field = StringUtil.toEnglishDigits(value)
        }
    var sequence: Int? = null
        set(value) {
            // The setter parses value.toString(), so only a non-null Int should be assigned.
            field = Integer.parseInt(StringUtil.toEnglishDigits(value.toString()))
        }
}
