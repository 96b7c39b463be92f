/*
 * Forwards each click to AddCardFragment.onConfirmClick for the fragment it was built with, so the
 * confirm logic stays in the fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting;

import android.view.View;

/**
 * Confirm
 */
final class AddCardClickListener implements View.OnClickListener {

    final AddCardFragment fragment;

    @Override
    public final void onClick(View view) {
        AddCardFragment.onConfirmClick(this.fragment);
    }

    AddCardClickListener(final AddCardFragment fragment) {
        this.fragment = fragment;
    }
}
