/*
 * Pairs a fixed title with an amount string that stays reassignable.
 */
package bravetia.com.hamrahbanksepah.utils.models

class TitledAmount(title: String, amount: String) {

    val title = title
    var amount = amount
}
