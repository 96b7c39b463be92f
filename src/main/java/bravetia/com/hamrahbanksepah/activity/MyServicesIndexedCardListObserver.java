/*
 * On each card-list update, opens the spinner for the index given at construction and then
 * dismisses the progress dialog.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse;

final class MyServicesIndexedCardListObserver<T> implements Observer<CardListResponse> {
    final MyServicesActivity MyServicesActivity_this;
    /**
     * Forwarded unchanged to openSpinnerFrom; no bounds check is made here.
     */
    final int index;

    MyServicesIndexedCardListObserver(MyServicesActivity MyServicesActivity, int i) {
        this.MyServicesActivity_this = MyServicesActivity;
        this.index = i;
    }

    @Override
    public final void onChanged(CardListResponse cardListResponse) {
        MyServicesActivity.openSpinnerFrom(this.MyServicesActivity_this, this.index);
        this.MyServicesActivity_this.dismissProgressDialog();
    }
}
