/*
 * Callback for instrument rows: one method gets a list with a position, the other one instrument
 * and an action name.
 */
package app.ui.history;

import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument;

public interface ItemActionListener {
    void onItemsSelected(List<MyInstrument> items, int position);
    void onItemAction(MyInstrument item, String action);
}
