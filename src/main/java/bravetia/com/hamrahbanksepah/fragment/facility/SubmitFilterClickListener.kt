/*
 * Saves an edited contract description and then refreshes the list. It writes the dialog's
 * doc_number text into the contract at position, and saves the whole list as a ContractList under
 * the decrypted "cid" user key. It then schedules LoadFromDatabaseTask to run 200 ms later and
 * closes the dialog.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.os.Handler
import android.view.View
import app.ViewIds
import app.ui.dialog.EditAccountDialog
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract
import bravetia.com.hamrahbanksepah.roomdatabase.contract.ContractList
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class SubmitFilterClickListener(
    val instrument: PayOthersInstrument,
    val list: ArrayList<Contract>,
    val position: Int,
    val dialog: EditAccountDialog

) : View.OnClickListener {
    override fun onClick(v: View?) {
        list[position].description = dialog.findViewById<CEditText>(
            ViewIds.doc_number
        ).text.toString().replace("","")
        instrument.facilityViewModel.saveNote(
            ContractList(
                instrument.requestHelper.decrypt(
                    PreferenceHelper.getString(
                        AppContext.get(),
                        "cid"
                    )!!
                )!!, "test", 1, list
            )
        )
        // The no-argument Handler uses the calling thread's Looper, so the reload runs later on
        // the same thread that handled the click.
        Handler().postDelayed(
            LoadFromDatabaseTask(this),
            200
        )
        dialog.dismiss()
    }
}
