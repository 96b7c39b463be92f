/*
 * Hands each click to ChargeFragment.showExpireDatePicker for the bound fragment, so the picker
 * logic stays in the fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge;

import android.view.View;

final class ChargeSubmitClickListener implements View.OnClickListener {

    final ChargeFragment fragment;

    @Override
    public final void onClick(View view) {
        ChargeFragment.showExpireDatePicker(this.fragment);
    }

    ChargeSubmitClickListener(final ChargeFragment fragment) {
        this.fragment = fragment;
    }
}
