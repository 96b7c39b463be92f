/*
 * One sold charge record, Serializable so whole instances can be written with Java serialization;
 * sale date and time are plain integers, with timeSaleStr alongside.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

import java.io.Serializable

data class SoldCharge(
        val accountNumber: String,
        val accountTypeDesc: String,
        val amount: Int,
        val chargeCode: String,
        val dateSale: Int,
        val gateTypeDesc: String,
        val operatorTypeDesc: String,
        val serialNum: String,
        val timeSale: Int,
        val timeSaleStr: String,
        val traceNumber: Long
): Serializable
