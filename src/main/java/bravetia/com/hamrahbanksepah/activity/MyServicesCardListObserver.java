/*
 * When new card-list data arrives, opens the card picker on the activity and then dismisses its
 * progress dialog; the response itself is not read.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse;

final class MyServicesCardListObserver<T> implements Observer<CardListResponse> {
    final MyServicesActivity MyServicesActivity_this;

    MyServicesCardListObserver(MyServicesActivity MyServicesActivity) {
        this.MyServicesActivity_this = MyServicesActivity;
    }

    @Override
    public final void onChanged(CardListResponse cardListResponse) {
        MyServicesActivity.openCardPicker(this.MyServicesActivity_this);
        // The dialog is dismissed after the picker opens, on every emission.
        this.MyServicesActivity_this.dismissProgressDialog();
    }
}
