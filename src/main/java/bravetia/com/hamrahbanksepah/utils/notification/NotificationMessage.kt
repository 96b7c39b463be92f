/*
 * Immutable record of one notification's title, text, date and time strings, id and state.
 */
package bravetia.com.hamrahbanksepah.utils.notification

class NotificationMessage(val title: String,
                          val message: String,
                          val date: String,
                          val time: String,
                          val id : String,
                          val state : String ){
}
