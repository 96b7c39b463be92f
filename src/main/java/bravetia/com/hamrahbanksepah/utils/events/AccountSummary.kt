/*
 * Bundles an account's suggested name, owner, type and number as read-only strings.
 */
package bravetia.com.hamrahbanksepah.utils.events

class AccountSummary (suggestedName: String,accountOwner: String,accountType: String,accountNumber: String){
    val suggestedName = suggestedName
    val accountOwner = accountOwner
    val accountType = accountType
    val accountNumber = accountNumber

}
