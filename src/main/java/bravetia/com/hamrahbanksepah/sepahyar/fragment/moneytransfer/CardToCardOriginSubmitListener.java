package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import android.view.View;

/**
 * SUBMIT (Origin Card)
 */
final class CardToCardOriginSubmitListener implements View.OnClickListener {

    final CardToCardFragmentStepOne fragment;

    @Override
    public final void onClick(View view) {
        // Setting true on originSubmit signals the origin-card submit. The target card has its own
        // flag.
        CardToCardFragmentStepOne.getCacheViewModel(this.fragment).getLoading().setValue(true);
    }

    CardToCardOriginSubmitListener(final CardToCardFragmentStepOne fragment) {
        this.fragment = fragment;
    }
}
