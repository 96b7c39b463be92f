/*
 * Pairs a description and operator type with an amount kept as text.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class Amount(

    val description: String,
    val operatorType: String,
    val operatorsAmount: String
)
