package app.ui.history;

import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.instruments.Loan;

/**
 * Callback for loan rows; single-item actions arrive as string keys such as "pay".
 */
public interface ItemActionListener {
    void onItemsSelected(List<Loan> items, int position);
    void onItemAction(Loan item, String action);
}
