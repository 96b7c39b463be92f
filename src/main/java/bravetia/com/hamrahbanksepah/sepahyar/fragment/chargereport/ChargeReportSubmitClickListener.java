/*
 * On click, sets true on the loading value of the charge-report fragment's cached view model; the
 * observers of that value do the actual work.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport;

import android.view.View;

/**
 * Submit
 */
final class ChargeReportSubmitClickListener implements View.OnClickListener {

    final ChargeReportFragment fragment;

    @Override
    public final void onClick(View view) {
        ChargeReportFragment.getCacheViewModel(this.fragment).getLoading().setValue(true);
    }

    ChargeReportSubmitClickListener(final ChargeReportFragment fragment) {
        this.fragment = fragment;
    }
}
