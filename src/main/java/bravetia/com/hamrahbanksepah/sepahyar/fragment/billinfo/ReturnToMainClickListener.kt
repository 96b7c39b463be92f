package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import android.view.View

import androidx.navigation.Navigation

import bravetia.com.hamrahbanksepah.R

internal class ReturnToMainClickListener(private val fragment: BillInfoFragmentStepTwo) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            // The toolbar is reset to the back icon with no message before leaving.
            toolbar.setupToolbar(
                    backIconId = R.drawable.sepahyar_back,
                    titleNameStringId = getString(R.string.sepahyar_seciept),
                    isShowDrawable = false,
                    message = ""
            )
            // activity!! throws if the fragment is no longer attached.
            Navigation.findNavController(activity!!, R.id.nav_host_fragment).b(R.id.sepahyarMainFragment)
        }
    }
}
