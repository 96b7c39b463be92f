/*
 * Carries a map to bus subscribers; getData returns that same map.
 */
package bravetia.com.hamrahbanksepah.utils.event

class ChargeEvent(private val data: Map<String, Any?>) {
    fun getData() = data
}
