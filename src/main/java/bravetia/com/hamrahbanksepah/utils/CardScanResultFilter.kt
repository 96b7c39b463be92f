package bravetia.com.hamrahbanksepah.utils

import com.renlelin.accubin.IScanResultFilter
import com.renlelin.accubin.ScanResult
import com.renlelin.accubin.ScanResultType

/**
 * Lets the scanner hand back only a card whose number is 16 digits with a valid check digit (Luhn),
 * so a misread number never reaches the card field.
 */
class CardScanResultFilter : IScanResultFilter {

    override fun shouldAcceptAndReturn(result: ScanResult): Boolean {
        if (result.type != ScanResultType.Card) return false
        val pan = result.cardScanResult?.pan ?: return false
        if (pan.length != 16 || !pan.all { it in '0'..'9' }) return false
        var sum = 0
        for (i in pan.indices) {
            var digit = pan[pan.length - 1 - i] - '0'
            if (i % 2 == 1) {
                digit *= 2
                if (digit > 9) digit -= 9
            }
            sum += digit
        }
        return sum % 10 == 0
    }
}
