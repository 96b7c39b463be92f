/*
 * Shows or hides the password typed on the pay-by-account step two screen. On each click it passes
 * the password field and the show/hide icon to togglePasswordVisibility.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import android.widget.ImageView
import com.bravetia.customuicomponent.views.CEditText
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility

internal class PasswordVisibilityListener(private val fragment: PayMyInstarmentByAccountFragmentStepTwo) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Both views are looked up on every click through requireView, which throws if the
        // fragment has no view.
        togglePasswordVisibility(fragment.requireView().findViewById<CEditText>(ViewIds.confirmPass)!!,
            fragment.requireView().findViewById<ImageView>(
                ViewIds.showHide
            )
        )
    }
}
