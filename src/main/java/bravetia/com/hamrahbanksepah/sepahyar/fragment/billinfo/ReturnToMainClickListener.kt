/*
 * Resets the toolbar to the back icon and receipt title, then navigates the activity's host to the
 * main screen.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import android.view.View

import androidx.navigation.Navigation

import bravetia.com.hamrahbanksepah.R

internal class ReturnToMainClickListener(private val fragment: BillInfoFragmentStepTwo) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            BillInfoFragmentStepTwo.getToolbarInterface(fragment).setToolbar(
                    R.drawable.sepahyar_back,
                    getString(R.string.sepahyar_seciept),
                    false,
                    ""
            )
            // activity!! throws if the fragment is detached; navigation uses the activity's nav
            // host rather than the fragment's own controller.
            Navigation.findNavController(activity!!, R.id.nav_host_fragment).navigate(R.id.sepahyarMainFragment)
        }
    }
}
