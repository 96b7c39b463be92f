/*
 * Extracts a rounded amount from a payment id and a category title from a bill id.
 */
package bravetia.com.hamrahbanksepah.utils

class BillIdParser {

    fun parsePayIdAmount(payId: String): Long {
        return if (payId.length > 6)
            // "1234500000" loses its last five digits, giving 12345 * 1000 = 12345000. Ids of six
            // or fewer characters return 0.
            payId.substring(0, payId.length - 5).toLong() * 1000
        else 0
    }

    fun getBillTypeTitle(billId: String): String {
        // The type comes from index 11: digit 5 gives the cellphone title, and 0 or 9 gives the
        // generic one. Shorter ids throw.
        return when (billId.substring(11, 12).toInt()) {
            1 -> ""
            2 -> ""
            3 -> ""
            4 -> ""
            5 -> "تلفن همراه" //cellphone
            6 -> ""
            7 -> ""
            8 -> ""
            else -> "سایر قبض\u200cها"
        }
    }
}
