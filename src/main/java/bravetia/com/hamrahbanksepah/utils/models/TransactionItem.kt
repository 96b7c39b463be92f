/*
 * Holds one transaction's amount and date-time text next to the JSONObject given with them.
 */
package bravetia.com.hamrahbanksepah.utils.models

import org.json.JSONObject

class TransactionItem(
        ammount: String,
        date_and_time: String,
        jsonObject: JSONObject
) {
    val dateTime = date_and_time
    val amount = ammount
    val jsonObject = jsonObject
}
