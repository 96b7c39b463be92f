/*
 * Holds one title string, exposed read-only as title.
 */
package bravetia.com.hamrahbanksepah.utils.events

class TitleHolder(title: String) {

    val title = title
}
