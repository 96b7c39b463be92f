/*
 * Hands each click to CardToCardFragmentStepTwo.openDatePicker for the bound fragment, keeping the
 * picker logic in the fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import android.view.View;

final class CardToCardStepTwoClickListener implements View.OnClickListener {

    final CardToCardFragmentStepTwo fragment;

    @Override
    public final void onClick(View view) {
        CardToCardFragmentStepTwo.openDatePicker(this.fragment);
    }

    CardToCardStepTwoClickListener(final CardToCardFragmentStepTwo fragment) {
        this.fragment = fragment;
    }
}
