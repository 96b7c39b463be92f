/*
 * On click, fills the Sepahyar inquiry mobile number field with the stored phone_number preference
 * after passing it through retrofitBase.decrypt.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import app.ViewIds
import app.AppContext
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class FillMobilePhoneClickListener(val fragment: SepahyarDeptInquiryFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        try {
            fragment.requireView().findViewById<NormalEditText>(ViewIds.mobileNumber)
                    .setText(fragment.retrofitBase.decrypt(PreferenceHelper.getString(AppContext.get(), "phone_number")!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
