/*
 * On click, sets true on the loading value of the charge fragment's cached view model; whatever
 * observes that value does the work.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge;

import android.view.View;

/**
 * Confirm
 */
final class ChargeConfirmClickListener implements View.OnClickListener {

    final ChargeFragment fragment;

    @Override
    public final void onClick(View it) {
        ChargeFragment.getCacheViewModel(this.fragment).getLoading().setValue(true);
    }

    ChargeConfirmClickListener(final ChargeFragment fragment) {
        this.fragment = fragment;
    }
}
