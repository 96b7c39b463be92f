/*
 * Watches a LiveData string and, once the view model's payIdText has more than one character,
 * selects pay type 1 in the step-one spinner.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer
import app.ViewIds
import ir.hamsaa.RtlMaterialSpinner

internal class PayTypeOneObserver(val stepOne: PayTheBillStepOne) : Observer<String> {

    override fun onChanged(it: String?) {
        // The emitted value is ignored; payIdText is cast to String, so it must hold a non-null
        // String here.
        if ((stepOne.payingTheBillViewModel.payIdText.value as String).length > 1) {
            stepOne.requireView().findViewById<RtlMaterialSpinner>(ViewIds.payTypeSpinner).setSelection(1)
        }
    }
}
