/*
 * Callback that receives a list of Contract records together with the index of the chosen entry.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract;

public interface IndexedItemsCallback {
    void onItemsSelected(ArrayList<Contract> contracts, int selectedIndex);
}
