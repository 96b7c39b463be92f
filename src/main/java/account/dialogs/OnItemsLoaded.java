/*
 * Callback that receives the full list of loaded CardItem objects.
 */
package account.dialogs;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem;

public interface OnItemsLoaded {

    void onItemsLoaded(ArrayList<CardItem> cardItems);
}
