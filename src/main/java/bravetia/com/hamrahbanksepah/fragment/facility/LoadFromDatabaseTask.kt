/*
 * Reloads the saved contracts for the current user and shows them on the parent listener's
 * instrument screen. The user key comes from the stored "cid" preference after the request helper
 * decrypts it. Any failure on the way, including a missing preference, a null decrypt result or
 * null contracts, is printed and the screen is left as it was.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import app.AppContext
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class LoadFromDatabaseTask(private val parent: SubmitFilterClickListener) : Runnable {
    override fun run() {
        try {
            val instrument = parent.instrument

            val localContracts = instrument.facilityViewModel
                .getNoteForUser(
                    instrument.requestHelper
                        .decrypt(
                            PreferenceHelper.getString(
                                AppContext.get(),
                                "cid"
                            )!!
                        )!!
                ).contracts!!
            instrument.showInstruments(localContracts)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
