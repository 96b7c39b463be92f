/*
 * Holds one type string, exposed read-only as type.
 */
package bravetia.com.hamrahbanksepah.utils.events

class TypeHolder(type: String) {
    val type = type
}
