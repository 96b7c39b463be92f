/*
 * Holds the data of one customer, with every field nullable so any value may be absent.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

/**
 * Only telephoneList has a typed element (Telephone); address, email, mailbox and error lists hold
 * Any?, so their items need casting before use.
 */
data class Customer(

	val addressList: List<Any?>?,

	val birthDate: String?,

	val cid: Int?,

	val customerId: Int?,

	val customerType: String?,

	val emailList: List<Any?>?,

	val errorMessageList: List<Any?>?,

	val fathername: String?,

	val firstname: String?,

	val genderType: String?,

	val identificationNumber: Int?,

	val lastname: String?,

	val mailboxList: List<Any?>?,

	val nationalCode: Long?,

	val seriNumber: String?,

	val serialNumber: Int?,

	val shahab: Long?,

	val telephoneList: List<Telephone>?
)
