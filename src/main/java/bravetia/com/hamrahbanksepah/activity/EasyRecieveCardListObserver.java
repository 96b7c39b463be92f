/*
 * Reacts to a new card list on the easy-receive screen: depending on the activity's state flag, it
 * either clears the cards and fetches destination cards, or loads the source cards.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType;
import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse;

final class EasyRecieveCardListObserver<T> implements Observer<CardListResponse> {
    final EasyRecieveActivity activity;

    EasyRecieveCardListObserver(EasyRecieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(CardListResponse it) {
        // While the flag is set, the card items are reset to an empty list before
        // fetchDestinationCards runs with SEPAH_CARD; EasyRecieveDestinationCardsObserver clears
        // the flag when destination cards arrive.
        if (activity.getStateFlag()) {
            activity.setCardItems(new ArrayList<>());
            activity.getDestinationCardListViewModel().fetchDestinationCards(SourceDivisionType.SEPAH_CARD);
        } else
            activity.loadSourceCards();
    }
}
