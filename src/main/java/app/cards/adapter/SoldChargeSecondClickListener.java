/*
 * Click handler that passes the SoldCharge given at construction to the adapter's charge-report
 * interface through onSoldChargeClicked, the same as the other SoldCharge click variants.
 */
package app.cards.adapter;

import android.view.View;

import bravetia.com.hamrahbanksepah.retrofit.response.SoldCharge;

final class SoldChargeSecondClickListener implements View.OnClickListener {
    final ChargeReportAdapter fragment;

    final SoldCharge charge;

    @Override
    public final void onClick(View view) {
        fragment.getChargeReportInterface().onSoldChargeClicked(charge);
    }

    SoldChargeSecondClickListener(ChargeReportAdapter fragment, SoldCharge charge) {
        this.fragment = fragment;
        this.charge = charge;
    }
}
