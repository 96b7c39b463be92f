/*
 * One loan installment entry; every field is nullable, so readers must handle missing values.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class StatementLoan(
        val amountOfInstallment: Long?,
        val gateType: String?,
        val installmentPaymentDate: Int?,
        val installmentPaymentStatus: String?,
        val maturityDate: Int?
)
