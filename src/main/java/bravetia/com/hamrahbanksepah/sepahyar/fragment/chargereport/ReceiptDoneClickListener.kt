/*
 * Handles the receipt's done button: it resets the shared toolbar to the back icon with the
 * sepahyar_seciept title, then sends the main nav host to sepahyarMainFragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.view.View
import androidx.navigation.Navigation
import bravetia.com.hamrahbanksepah.R

internal class ReceiptDoneClickListener(private val fragment: ChargeReportFragmentStepThree) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        fragment.toolbarInterface.setToolbar(
            R.drawable.sepahyar_back, fragment.getString(
                R.string.sepahyar_seciept
            ), false, ""
        )
        // The !! throws if the fragment is no longer attached to an activity when the click
        // arrives.
        Navigation.findNavController(fragment.activity!!, R.id.nav_host_fragment)
            .navigate(R.id.sepahyarMainFragment)
    }

}
