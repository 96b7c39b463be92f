/*
 * Holds one account suggestion as five read-only strings: suggested name, owner, accountTypeDec,
 * type and number, stored as given without checks.
 */
package bravetia.com.hamrahbanksepah.utils.suggestions

class AccountSuggestion(
        suggestedName: String,
        accountOwner: String,
        accountTypeDec: String,
        accountType: String,
        accountNumber: String
) {
    val suggestedName = suggestedName
    val accountOwner = accountOwner
    val accountTypeDec = accountTypeDec
    val accountType = accountType
    val accountNumber = accountNumber

}
