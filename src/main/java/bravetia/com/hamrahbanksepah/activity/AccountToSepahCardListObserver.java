/*
 * Rebuilds the activity's card list through setupCardList each time new card-list data is
 * delivered; the response object itself is ignored.
 */
package bravetia.com.hamrahbanksepah.activity;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse;

final class AccountToSepahCardListObserver<T> implements Observer<CardListResponse> {
    final AccountToSepahCardActivity AccountToSepahCardActivity_this;

    AccountToSepahCardListObserver(AccountToSepahCardActivity AccountToSepahCardActivity) {
        this.AccountToSepahCardActivity_this = AccountToSepahCardActivity;
    }

    @Override
    public final void onChanged(CardListResponse cardListResponse) {
        // Runs on every emission, including repeated ones, so setupCardList is called again for
        // each update.
        this.AccountToSepahCardActivity_this.setupCardList();
    }
}
