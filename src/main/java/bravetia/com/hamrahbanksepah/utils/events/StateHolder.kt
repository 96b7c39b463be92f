/*
 * Holds one state string, exposed read-only as state.
 */
package bravetia.com.hamrahbanksepah.utils.events

class StateHolder(state: String) {

    val state = state
}
