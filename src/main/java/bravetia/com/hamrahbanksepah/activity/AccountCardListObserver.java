/*
 * Reloads the card list in the wrapped DestinationCardObserver's activity on every card-list
 * update; the delivered response itself is not read.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse;

final class AccountCardListObserver<T> implements Observer<CardListResponse> {
    /**
     * Its activity field is read at each change, not captured when this observer is built.
     */
    final DestinationCardObserver DestinationCardObserver_this;

    AccountCardListObserver(DestinationCardObserver DestinationCardObserver) {
        this.DestinationCardObserver_this = DestinationCardObserver;
    }

    @Override
    public final void onChanged(CardListResponse cardListResponse) {
        AccountToSepahCardActivity.callLoadCardList(this.DestinationCardObserver_this.activity);
    }
}
