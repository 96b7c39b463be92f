/*
 * Holds three code and label pairs plus a fourth code, copied unchanged from the constructor
 * arguments into read-only properties.
 */
package app.model

class InquiryDetails(libeli_hesabe_kotah: Int, txt1: String, libeli_hesabe_boland: Int, txt2: String, boland: Int, txt3: String, keyfiat: Int) {
    val firstCode: Int = libeli_hesabe_kotah
    val firstLabel: String = txt1
    val secondCode: Int = libeli_hesabe_boland
    val secondLabel: String = txt2
    val thirdCode: Int = boland
    val thirdLabel: String = txt3
    val fourthCode: Int = keyfiat
}
