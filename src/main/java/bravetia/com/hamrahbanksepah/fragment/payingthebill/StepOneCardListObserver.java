package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse;

final class StepOneCardListObserver<T> implements Observer<CardListResponse> {
    final CardOrAccountSpinnerListener owner;

    @Override
    public final void onChanged(CardListResponse cardList) {
        // Every emission, even null, reloads the cards. The card list payload is not read.
        PayTheBillStepOne.loadCards(owner.stepOne);
    }

    StepOneCardListObserver(CardOrAccountSpinnerListener owner){
        this.owner = owner;
    }
}
