/*
 * Holds a required uid with an optional name, code and description.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.theme

class UidRecord(
    var uid: String,
    var name: String?,
    var code: Int?,
    var description: String?
)
