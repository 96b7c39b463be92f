/*
 * Holds thirty nullable values, mostly Long and Int numbers plus two strings and one list, as one
 * immutable record; no field has a default, so every constructor call must pass all thirty, even
 * if null.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

import java.io.Serializable

/**
 * As a data class, its equals, hashCode and copy cover all thirty fields; Java serialization of an
 * instance works only when errorMessageList and its elements are serializable too.
 */
data class ContractInfo (
    val accountNumberAvailableAmount: Long?,
    val amountOfDeferredInstallments: Long?,
    val amountOfProfitDiscounts: Long?,
    val balanceDebtOfPenalty: Long?,
    val balanceDebtOfPrincipal: Long?,
    val balanceDebtOfProfit: Long?,
    val branchCodeRecipientInstallment: Int?,
    val contractAccountNumber: Long?,
    val contractNumber: Long?,
    val contractType: String?,
    val customerName: String?,
    val delayPenaltyAmount: Long?,
    val ducumentNumber: Long?,
    val errorMessageList: List<Any?>?,
    val governmentShareProfit: Long?,
    val installmentNotFullGetTo: Int?,
    val installmentNumberFrom: Int?,
    val installmentNumberTo: Int?,
    val loanAmount: Long?,
    val loanType: Int?,
    val maturityDateOfFirstUnpaidInstallment: Long?,
    val minimumDelayPenaltyAmount: Long?,
    val numberOfDeferredInstallments: Int?,
    val numberOfPaymentInstallments: Int?,
    val numberOfPaymentInstallmentsPaid: Int?,
    val numberOfTotalInstallments: Long?,
    val principalAmount: Long?,
    val profitAmount: Long?,
    val totalAmountReceived: Long?,
    val totalPayments: Long?
) : Serializable
