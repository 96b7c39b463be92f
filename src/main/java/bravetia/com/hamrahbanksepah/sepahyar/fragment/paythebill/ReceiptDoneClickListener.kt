/*
 * When Done is clicked, resets the toolbar to the receipt title with no tag and then navigates the
 * nav host back to sepahyarMainFragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import android.view.View
import androidx.navigation.Navigation
import bravetia.com.hamrahbanksepah.R

class ReceiptDoneClickListener(private val stepThree: PayingTheBillStepThree) : View.OnClickListener {
    override fun onClick(v: View?) {
        val title = stepThree.getString(R.string.sepahyar_transaction_reciept)
        stepThree.toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, false, "")
        // activity!! throws if the fragment is no longer attached when the click arrives.
        val navController = Navigation.findNavController(stepThree.activity!!, R.id.nav_host_fragment)
        navController.navigate(R.id.sepahyarMainFragment)
    }
}
