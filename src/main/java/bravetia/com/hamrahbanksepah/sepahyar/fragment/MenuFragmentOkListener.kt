/*
 * Click handler for the reactivation dialog's ok button. It dismisses the dialog, stores
 * "first_lunch" as false, then opens ActivationInitActivity from the menu fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment

import android.content.Intent
import android.view.View
import app.AppContext
import bravetia.com.hamrahbanksepah.activityActivation.ActivationInitActivity
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class MenuFragmentOkListener(private val menuFragment: SepahyarMenuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // dialog is assigned in showReactivationDialog before this listener is attached.
        menuFragment.dialog!!.dismiss()
        PreferenceHelper.putBoolean(AppContext.get(), "first_lunch", false)
        menuFragment.startActivity(Intent(menuFragment.activity, ActivationInitActivity::class.java))

    }
}
