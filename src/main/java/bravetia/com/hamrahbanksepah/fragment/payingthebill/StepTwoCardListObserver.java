/*
 * Step-two counterpart of StepOneCardListObserver: each emitted card list makes the fragment,
 * reached through the owning select listener, call loadCards; the list is not read.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse;

final class StepTwoCardListObserver implements Observer<CardListResponse> {
    final CardOrAccountSelectListener owner;

    @Override
    public final void onChanged(CardListResponse cardList) {
        owner.getFragment().loadCards();
    }

    StepTwoCardListObserver(CardOrAccountSelectListener owner){
        this.owner = owner;
    }
}
