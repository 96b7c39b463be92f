/*
 * Click handler for the Cancel button of the menu fragment's reactivation dialog; it only
 * dismisses that dialog.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment

import android.view.View

internal class MenuFragmentCancelListener(private val menuFragment: SepahyarMenuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        menuFragment.dialog!!.dismiss()
    }

}
