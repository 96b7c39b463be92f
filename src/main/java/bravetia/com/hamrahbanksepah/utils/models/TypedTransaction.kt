/*
 * Holds one transaction's amount, date-time and type text alongside the given JSONObject, all
 * read-only.
 */
package bravetia.com.hamrahbanksepah.utils.models

import org.json.JSONObject

class TypedTransaction(
        ammount: String,
        date_and_time: String,
        type: String,
        jsonObject: JSONObject
) {
    val dateTime = date_and_time
    val amount = ammount
    val type = type
    val jsonObject = jsonObject
}
