/*
 * Wraps one ArrayList of strings, keeping the caller's list itself, not a copy.
 */
package bravetia.com.hamrahbanksepah.utils.events

class ChangedList(changedList: ArrayList<String>) {

    val changedList = changedList
}
