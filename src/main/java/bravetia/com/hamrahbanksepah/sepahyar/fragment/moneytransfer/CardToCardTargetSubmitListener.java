package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import android.view.View;

/**
 * SUBMIT (Target Card)
 */
final class CardToCardTargetSubmitListener implements View.OnClickListener {

    final CardToCardFragmentStepOne fragment;

    @Override
    public final void onClick(View view) {
        // Setting true on completed is the target-card submit: the main activity's OtherCardsObserver
        // opens the other cards. The origin card has its own flag.
        CardToCardFragmentStepOne.getCacheViewModel(this.fragment).getCompleted().setValue(true);
    }

    CardToCardTargetSubmitListener(final CardToCardFragmentStepOne fragment) {
        this.fragment = fragment;
    }
}
