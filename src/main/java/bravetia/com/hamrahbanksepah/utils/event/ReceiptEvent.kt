/*
 * Bus event holding an account number and one more string, extra.
 */
package bravetia.com.hamrahbanksepah.utils.event

class ReceiptEvent(val accountNumber: String, val extra: String)
