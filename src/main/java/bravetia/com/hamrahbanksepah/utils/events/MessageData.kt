/*
 * Keeps a title and a body privately; the constructor takes body first, then title.
 */
package bravetia.com.hamrahbanksepah.utils.events

class MessageData (body: String, title: String) {
    private val title = title
    private val body = body
}
