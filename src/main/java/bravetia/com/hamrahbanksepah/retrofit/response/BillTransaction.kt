/*
 * Flat record of one transaction's identifiers, amount and timestamps, with data-class value
 * equality and copy.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class BillTransaction(
    val acquirerImd: Int,
    val billId: String,
    val billTypeDesc: String,
    val branchCode: String,
    val companyCodeDesc: String,
    val coreDate: Int,
    val coreTime: Int,
    val coreTimeStr: String,
    val docNumber: String,
    val errorMessageList: List<Any>,
    val gateSequence: Int,
    val gateTypeDesc: String,
    val issuerImd: Int,
    val merchantCode: String,
    val payId: String,
    val traceNumber: Long,
    val transactionAmount: Int,
    val transactionDate: Int,
    val transactionTime: Int,
    val transactionTimeStr: String
)
