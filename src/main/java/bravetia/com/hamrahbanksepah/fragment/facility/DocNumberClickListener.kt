/*
 * Saves an edit to one saved instrument. It copies the dialog's doc-number text into that item's
 * description, saves the whole list through the view model, redraws the fragment's list and closes
 * the dialog.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import app.AppContext

import android.view.View
import com.bravetia.customuicomponent.views.CEditText
import app.ViewIds
import app.ui.dialog.EditAccountDialog
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrumentsList
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class DocNumberClickListener(
    private val fragment: ListOfFacilityFragment,
    private val list: List<MyInstrument>,
    private val position: Int,
    private val dialog: EditAccountDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        (list[position] as MyInstrument).description =
            dialog.findViewById<CEditText>(ViewIds.doc_number).text.toString().replace("", "")
        // The entire list is saved, wrapped in MyInstrumentsList with the decrypted "cid"
        // preference value. If the preference is missing or decrypt returns null, this throws
        // before saving, but the description has already changed in memory.
        fragment.facilityViewModel.saveLoanEntity(
            MyInstrumentsList(
                CryptoHelper().decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!,
                "test",
                1,
                list
            )
        )
        // The list is redrawn before the dismiss, so it already shows the new description when the
        // dialog closes.
        fragment.populateList(list)
        dialog.dismiss()
    }
}
