/*
 * Click handler that passes the SoldCharge given at construction to the adapter's charge-report
 * interface through onSoldChargeClicked, the same as the Second, Third and Fourth variants.
 */
package app.cards.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.retrofit.response.SoldCharge;

final class SoldChargeClickListener implements View.OnClickListener {
    final ChargeReportAdapter fragment;

    final SoldCharge charge;

    @Override
    public final void onClick(View view) {
        fragment.getChargeReportInterface().onSoldChargeClicked(charge);
    }

    SoldChargeClickListener(ChargeReportAdapter fragment, SoldCharge charge) {
        this.fragment = fragment;
        this.charge = charge;
    }
}
