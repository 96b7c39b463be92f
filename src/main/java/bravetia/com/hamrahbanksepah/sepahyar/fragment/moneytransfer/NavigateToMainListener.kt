package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import android.view.View
import androidx.navigation.Navigation
import bravetia.com.hamrahbanksepah.R

internal class NavigateToMainListener(private val fragment: CardToCardFragmentStepThree)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.run {
            toolbarInterface.setToolbar(
                R.drawable.sepahyar_back,
                getString(R.string.sepahyar_transaction_reciept), false, ""
            )
            val navController = Navigation.findNavController(
                activity!!,
                R.id.nav_host_fragment
            )
            navController.navigate(R.id.sepahyarMainFragment)
        }
    }
}
