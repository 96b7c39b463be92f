/*
 * Passes the adapter's full request list and the row position captured at construction to the
 * addMyCardsToDb callback's onCardsLoadedPage when the row is tapped.
 */
package app.card.list;

import android.view.View;

final class CardItemClickListener implements View.OnClickListener {
    final MyCardAdapter outer;
    final int position;

    CardItemClickListener(MyCardAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.outer.getAddMyCardsToDb().onCardsLoadedPage(this.outer.getRequestItems(), this.position);
    }

}
