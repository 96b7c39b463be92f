/*
 * Callback that delivers a loaded list of Contract records in one call.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract;

public interface ItemsCallback {

    void onItemsLoaded(ArrayList<Contract> responses);
}
