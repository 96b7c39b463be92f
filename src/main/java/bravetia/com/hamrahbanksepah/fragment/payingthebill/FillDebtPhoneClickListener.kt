/*
 * On click, fills the debt inquiry contact number field with the stored phone_number preference
 * after passing it through retrofitBase.decrypt.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class FillDebtPhoneClickListener(val fragment: DebtInquiryFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        try {
            fragment.requireView().findViewById<CEditText>(ViewIds.contactNumber)
                    .setText(fragment.retrofitBase.decrypt(PreferenceHelper.getString(AppContext.get(), "phone_number")!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
