/*
 * Forwards each click to CardToCardFragmentStepOne.onConfirmClick for the bound fragment, so the
 * step-one confirm logic stays in the fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import android.view.View;

final class CardToCardBackClickListener implements View.OnClickListener {

    final CardToCardFragmentStepOne fragment;

    @Override
    public final void onClick(View view) {
        CardToCardFragmentStepOne.onConfirmClick(this.fragment);
    }

    CardToCardBackClickListener(final CardToCardFragmentStepOne fragment) {
        this.fragment = fragment;
    }
}
