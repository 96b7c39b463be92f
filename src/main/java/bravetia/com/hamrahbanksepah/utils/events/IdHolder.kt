/*
 * Holds one string id, exposed under the property name identifier.
 */
package bravetia.com.hamrahbanksepah.utils.events

class IdHolder (id : String){
    val identifier = id
}
