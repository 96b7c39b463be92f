/*
 * Callback for Card2 lists; its second method also carries the page number that was loaded.
 */
package app.account.callback;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2;

public interface OnCardsLoadedWithPage {

    void onCardsLoaded(ArrayList<Card2> cardItems);

    void onCardsLoadedPage(ArrayList<Card2> cardItems, int page);
}
