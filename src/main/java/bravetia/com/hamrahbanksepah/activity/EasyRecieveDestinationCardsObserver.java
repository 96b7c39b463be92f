/*
 * Handles a destination card list for the easy-receive screen: it either finishes the loading
 * sequence started under the state flag, or reloads the cards.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList;

final class EasyRecieveDestinationCardsObserver<T> implements Observer<DestinationCardList> {
    final EasyRecieveActivity activity;


    EasyRecieveDestinationCardsObserver(EasyRecieveActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(DestinationCardList it) {
        // The flag is cleared first, so the next update takes the reload branch; then the progress
        // dialog closes, source cards load and the destination list is built. Without the flag,
        // reloadCards(2) runs.
        if (activity.getStateFlag()) {
            activity.setStateFlag(false);
            activity.dismissProgressDialog();
            activity.loadSourceCards();
            activity.buildDestinationList();
        } else {
            activity.reloadCards(2);
        }
    }
}
