/*
 * On click, sets the toolbar to a back icon with the transaction receipt title, then navigates the
 * activity's nav host to the main screen. The fragment must be attached, or the !! on its activity
 * fails.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.view.View
import androidx.navigation.Navigation
import bravetia.com.hamrahbanksepah.R

internal class ReceiptNavigateListener(val fragment: ChargeFragmentStepTwo): View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.toolbarInterface.setToolbar(R.drawable.sepahyar_back, fragment.getString(R.string.sepahyar_transaction_reciept), false, "")
        Navigation.findNavController(fragment.activity!!, R.id.nav_host_fragment).navigate(R.id.sepahyarMainFragment)
    }
}
