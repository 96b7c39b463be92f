/*
 * Immutable holder for one list entry's id, name, number and state.
 */
package bravetia.com.hamrahbanksepah.utils.item

class ListItem(val id : String, val name : String, val number: Int, val state : String)
