/*
 * Passes each click to ChargeReportFragment.openExpireDatePicker for the bound fragment, keeping
 * the picker logic in the fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport;

import android.view.View;

final class ChargeReportClickListener implements View.OnClickListener {

    final ChargeReportFragment fragment;

    @Override
    public final void onClick(View view) {
        ChargeReportFragment.openExpireDatePicker(this.fragment);
    }

    ChargeReportClickListener(final ChargeReportFragment fragment) {
        this.fragment = fragment;
    }
}
