/*
 * Leaves the receipt step for the Sepahyar main screen by resetting the toolbar first and then
 * navigating through the activity's nav host controller.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo

import android.view.View
import androidx.navigation.Navigation
import bravetia.com.hamrahbanksepah.R

/**
 * Click listener that resets the toolbar and navigates to the Sepahyar main screen.
 */
internal class ReceiptDoneClickListener(private val stepTwoFragment: ShebaInfoFragmentStepTwo) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The toolbar gets the back icon and the receipt title, with false and an empty string as
        // its last two arguments.
        stepTwoFragment.toolbarInterface.setToolbar(
            R.drawable.sepahyar_back,
            stepTwoFragment.getString(R.string.sepahyar_seciept), false, ""
        )
        // The controller is looked up from the activity's nav_host_fragment rather than from the
        // fragment itself.
        val controller =
            Navigation.findNavController(stepTwoFragment.activity!!, R.id.nav_host_fragment)
        controller.navigate(R.id.sepahyarMainFragment)
    }
}
