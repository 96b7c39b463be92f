/*
 * Holds one type string, read back through the property type.
 */
package bravetia.com.hamrahbanksepah.utils.events

class KindHolder (type: String) {
    val type = type
}
