/*
 * Card record with number, product, status, holder names, national code and branch, plus its
 * linked Account entries in accountList; every field is nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response.cardinfo

data class Card(
        val accountList: List<Account>?,
        val cardNum: Long?,
        val cardProduct: String?,
        val cardStatus: String?,
        val cardStatusDesc: String?,
        val cardTypeDesc: String?,
        val errorMessageList: List<Any>?,
        val firstName: String?,
        val lastName: String?,
        val latinFirstName: String?,
        val latinLastName: String?,
        val nationalCode: Long?,
        val requesterBranchCode: Int?
)
