/*
 * Pairs one Account with a non-null list of limitations whose items are untyped.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class CustomerAccount(

	val account: Account,

	val limitationAccountList: List<Any?>
)
