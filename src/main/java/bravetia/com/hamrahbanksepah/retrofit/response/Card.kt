/*
 * One card number, its type description, and its Account list.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class Card(
    val accountList: List<Account>,
    val cardNum: Long,
    val cardTypeDesc: String
)
