/*
 * Opens the share bottom sheet for facility details: on click it gets the report presenter for the
 * observer's fragment and shows it under the tag "shareBottomSheet".
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View

internal class ShareClickListener(private val fragment : FacilityDetailsObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        // activity!! throws if the fragment is no longer attached when the click arrives.
        FacilityDetailsFragment.getReportPresenter(fragment.fragment).show(
            fragment.fragment.activity!!.supportFragmentManager, "shareBottomSheet"
        )
    }
}
