/*
 * Top-level checks for user input. Regular expressions test the shape of national codes, universal
 * ids and phone numbers, and a checksum tests national codes.
 */
package bravetia.com.hamrahbanksepah.utils.validation

import java.util.regex.Pattern

fun isNationalCodePattern(nationalCode: String):Boolean{
    var contains=nationalCode.contains("-")||nationalCode.contains(" ")
    contains=contains or nationalCode.contains(".")
    if (contains){
        return false
    }
    val pattern=Pattern.compile("^\\+?[0-9]{10}$")
    val matcher=pattern.matcher(nationalCode)
    return matcher.matches()
}

fun isUniversalIdPattern(universalId: String):Boolean{
    var contains=universalId.contains("-")||universalId.contains(" ")
    contains=contains or universalId.contains(".")
    if (contains){
        return false
    }
    val pattern=Pattern.compile("^\\+?[0-9]{1,15}$")
    val matcher=pattern.matcher(universalId)
    return matcher.matches()
}


fun isValidNationalCode(nationalCode: String): Boolean {
    var contains = nationalCode.contains("-") || nationalCode.contains(" ")
    contains = contains or nationalCode.contains(".")
    if (contains) {
        return false
    }

    // At least ten characters are needed here, and shorter input makes substring throw.
    val nationalCodeDigits = nationalCode.substring(0, 9)
    val controlDigit = nationalCode.substring(9)

    // The weights run from 10 down to 2. For 0012345679 the sum is 112, 112 % 11 = 2, and 11 - 2 =
    // 9 matches the last digit. Remainders 0 and 1 are compared unchanged.
    var sum = 0
    var coefficient = 10
    for (i in nationalCodeDigits.indices) {
        sum += Character.getNumericValue(nationalCodeDigits[i]) * coefficient
        coefficient--
    }

    var divideResult = sum % 11
    if (divideResult >= 2)
        divideResult = 11 - divideResult
    else if (divideResult >= 2)
        throw IllegalArgumentException("wrong calculating")

    return divideResult == Integer.parseInt(controlDigit)
}

fun isPhoneNumberValid(phoneNumber:String):Boolean{
    // Accepts an optional plus sign and exactly twelve digits, with nothing else.
    val pattern=Pattern.compile("^\\+?[0-9]{12}$")
    val matcher=pattern.matcher(phoneNumber)
    return matcher.matches()
}
