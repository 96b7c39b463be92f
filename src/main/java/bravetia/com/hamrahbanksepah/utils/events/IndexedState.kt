/*
 * Holds two integers and a state string, with no checks on any of them.
 */
package bravetia.com.hamrahbanksepah.utils.events

class IndexedState(firstValue : Int, secondValue : Int,state: String) {

    val state = state
    val firstValue = firstValue
    val secondValue = secondValue
}
