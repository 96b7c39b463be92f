/*
 * Click handler for the remain flow's second step: each click resets the host toolbar to the back
 * icon and receipt title, then navigates the nav host to sepahyarMainFragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain

import android.view.View

import androidx.navigation.Navigation

import bravetia.com.hamrahbanksepah.R

class NavigateToMainClickListener(val fragment: SepahyarSepahCardReminStepTwo) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.toolbarInterface.setToolbar(R.drawable.sepahyar_back,fragment.getString(R.string.sepahyar_transaction_reciept),false,"")
        Navigation.findNavController(fragment.activity!!, R.id.nav_host_fragment)
            .navigate(R.id.sepahyarMainFragment)

    }
}
