/*
 * One account linked to a card, with number, type, description and IBAN, all nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response.cardinfo

data class Account(
        val accNum: Long?,
        val accountType: String?,
        val accountTypeDesc: String?,
        val iban: String?
)
