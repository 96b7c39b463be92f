/*
 * Observer that calls loadCards on the step-one fragment, reached through the owning spinner
 * listener, for each emitted card list; the list itself is not passed on.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse;

final class StepOneCardListObserver implements Observer<CardListResponse> {
    final CardOrAccountSpinnerListener owner;

    @Override
    public final void onChanged(CardListResponse cardList) {
        owner.getStepOne().loadCards();
    }

    StepOneCardListObserver(CardOrAccountSpinnerListener owner){
        this.owner = owner;
    }
}
