/*
 * Callback for Account2 lists; its second method also carries the page number that was loaded.
 */
package account.dialogs;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2;

public interface OnItemsLoadedWithPage {

    void onItemsLoaded(ArrayList<Account2> cardItems);

    void onItemsLoadedPage(ArrayList<Account2> cardItems, int page);
}
