/*
 * Callback that receives the loaded list of CardEntity objects.
 */
package app.account.callback;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity;

public interface OnCardsLoaded {

    void onCardsLoaded(ArrayList<CardEntity> cardItems);
}
