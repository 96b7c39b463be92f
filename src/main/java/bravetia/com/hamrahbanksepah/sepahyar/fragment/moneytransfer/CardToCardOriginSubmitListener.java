package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import android.view.View;

/**
 * SUBMIT (Origin Card)
 */
final class CardToCardOriginSubmitListener implements View.OnClickListener {

    final CardToCardFragmentStepOne fragment;

    @Override
    public final void onClick(View view) {
        // Setting true on loading is the origin-card submit: the main activity's MyCardsObserver
        // opens my cards. The target card has its own flag.
        CardToCardFragmentStepOne.getCacheViewModel(this.fragment).getLoading().setValue(true);
    }

    CardToCardOriginSubmitListener(final CardToCardFragmentStepOne fragment) {
        this.fragment = fragment;
    }
}
