package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList;

final class EasyRecieveCardsObserver2<T> implements Observer<DestinationCardList> {
    final EasyRecieveActivity activity;


    EasyRecieveCardsObserver2(EasyRecieveActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(DestinationCardList it) {
        // On the first delivery while active, the flag is cleared and setup finishes once; later
        // deliveries call reloadCardsFor with 2.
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
