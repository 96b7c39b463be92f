/*
 * Flips the active flag of one card row in the adapter's request list, saves the whole list via
 * the addMyCardsToDb callback's onCardsLoaded, and redraws just that row.
 */
package app.card.list;

import android.view.View;
import android.widget.Toast;

import common.ui.toast.ToastMaker;

import app.AppContext;

import bravetia.com.hamrahbanksepah.R;

final class CardToggleListener implements View.OnClickListener {
    final MyCardAdapter outer;
    final int position;

    CardToggleListener(MyCardAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // When the adapter's hasMultipleShown check on the list returns true, the row flips in
        // either direction with no further test.
        if(this.outer.hasMultipleShown(this.outer.getRequestItems()))
        {
            this.outer.getRequestItems().get(this.position).setActive(!this.outer.getRequestItems().get(this.position).getActive());
            this.outer.getAddMyCardsToDb().onCardsLoaded(this.outer.getRequestItems());
            // Saving comes before the redraw, and the position is the one fixed when this listener
            // was created.
            this.outer.notifyItemChanged(this.position);
        }
        else {

            // otherwise only an inactive item may be toggled
            if(!this.outer.getRequestItems().get(this.position).getActive()){
                this.outer.getRequestItems().get(this.position).setActive(!this.outer.getRequestItems().get(this.position).getActive());
                this.outer.getAddMyCardsToDb().onCardsLoaded(this.outer.getRequestItems());
                this.outer.notifyItemChanged(this.position);
            }

            else {
                // Refused case: the row is active and the check returned false, so the list is
                // neither changed nor saved and a long toast with the card warning string appears.
                ToastMaker.makeText(AppContext.get(),
                        AppContext.get().getString(R.string.avalable_card_number_warning),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
