/*
 * Callback that receives the CardItem list once a refresh completes.
 */
package account.dialogs;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem;

public interface OnItemsRefreshed {

    void onItemsRefreshed(ArrayList<CardItem> cardItems);
}
