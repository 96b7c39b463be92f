/*
 * When a card list response arrives, repopulates the card spinner of the NormalChargeActivity held
 * by the NormalChargeActionTypeListener host; the response itself is not read.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse;

final class NormalChargeCardListObserver<T> implements Observer<CardListResponse> {
    final NormalChargeActionTypeListener host;

    NormalChargeCardListObserver(NormalChargeActionTypeListener host) {
        this.host = host;
    }

    @Override
    public final void onChanged(CardListResponse it) {
        NormalChargeActivity.invokePopulateCardSpinner(this.host.activity);
    }
}
