/*
 * Loads the user's contracts and passes them to the instrument's showInstruments when run. It
 * reads the stored "cid" preference, decrypts it with the instrument's requestHelper, and fetches
 * the user's notes through facilityViewModel.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import app.AppContext
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class LoadOthersInstrumentsTask(private val instrument:PayOthersInstrument ) : Runnable {
    override fun run() {
        try {

            instrument.showInstruments(
                    instrument.facilityViewModel.getNoteForUser(
                            instrument.requestHelper.decrypt(
                                    PreferenceHelper.instance.getString(
                                            AppContext.get(),
                                            "cid"
                                    )!!
                            )!!
                    ).contracts!!
            )

        } catch (e: Exception) {
            // Any failure in the chain is only printed, including a null preference, decryption
            // result or contracts list hit by !!, and showInstruments is then not called.
            e.printStackTrace()
        }
    }
}
