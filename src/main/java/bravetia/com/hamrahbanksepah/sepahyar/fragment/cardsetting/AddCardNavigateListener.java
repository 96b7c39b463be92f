/*
 * Moves the given NavController to the addCardFragment destination on each click, so any view
 * holding this listener opens the add-card screen.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting;

import android.view.View;

import androidx.navigation.NavController;

import bravetia.com.hamrahbanksepah.R;

final class AddCardNavigateListener implements View.OnClickListener {

    final NavController navController;

    @Override
    public final void onClick(View view) {
        this.navController.navigate(R.id.addCardFragment);
    }

    AddCardNavigateListener(final NavController navController) {
        this.navController = navController;
    }
}
