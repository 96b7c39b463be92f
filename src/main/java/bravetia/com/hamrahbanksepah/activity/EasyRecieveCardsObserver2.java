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
        if (EasyRecieveActivity.isActive(activity)) {
            EasyRecieveActivity.setActive(activity, false);
            activity.hideProgress();
            EasyRecieveActivity.loadSourceCards(activity);
            activity.initViewModels();
        } else {
            EasyRecieveActivity.reloadCardsFor(activity, 2);
        }
    }
}
