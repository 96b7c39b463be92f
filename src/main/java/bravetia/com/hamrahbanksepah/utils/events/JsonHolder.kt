/*
 * Wraps one JSONObject, keeping the given instance rather than a copy.
 */
package bravetia.com.hamrahbanksepah.utils.events

import org.json.JSONObject

class JsonHolder(objectr: JSONObject) {
    val json = objectr
}
