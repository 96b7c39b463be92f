/*
 * Starts a Sepahyar debt inquiry on click. The mobile number field is converted to international
 * form, and the request is sent only if the result is exactly 12 characters long. Otherwise an
 * error toast is shown. Before fetchBetweenPeriod is called, the fragment shows its loading state.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import app.ViewIds
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SepahyarInquiryClickListener(private val fragment: SepahyarDeptInquiryFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The 12-character check applies to the converted number, not to the raw text typed into
        // the field.
        if (StringUtil.toIranMobileInternational(fragment.requireView().findViewById<NormalEditText>(ViewIds.mobileNumber).text.toString()).length != 12) {
            ToastMaker.error(fragment.activity!!, fragment.resources.getString(R.string.phone_error), 0).show()
        } else {
            // Loading is shown before the request. The number is converted again from the field
            // for fetchBetweenPeriod.
            fragment.showLoading()
            fragment.payingTheBillViewModel.fetchBetweenPeriod(
                    StringUtil.toIranMobileInternational(fragment.requireView().findViewById<NormalEditText>(ViewIds.mobileNumber).text.toString()))
        }
    }
}
