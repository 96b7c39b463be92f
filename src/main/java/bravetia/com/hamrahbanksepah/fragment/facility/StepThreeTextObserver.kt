/*
 * Copies each observed string into the step-three fragment's amount, and a null value fails at !!.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer

internal class StepThreeTextObserver(private val fragment: PayMyInstramentFragmentStepThree) :
    Observer<String> {

    override fun onChanged(it: String?) {
        fragment.amount = it!!
    }
}
