/*
 * A data class that pairs a required uid with an optional user id, an integer isActive value and
 * an instrument list.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.instruments

data class MyInstrumentsList(

        val uid: String,
        val userId: String?,
        val isActive: Int?,
        val instruments: List<MyInstrument>?

)
