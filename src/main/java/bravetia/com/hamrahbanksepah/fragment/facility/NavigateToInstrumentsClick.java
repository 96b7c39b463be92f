/*
 * Click listener that looks up the navigation controller of OtherInstrumentConfirmationFragment
 * and moves to the payMyInstramentsFragment destination.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.view.View;

import bravetia.com.hamrahbanksepah.R;

final class NavigateToInstrumentsClick implements View.OnClickListener {
    final OtherInstrumentConfirmationFragment fragment;

    @Override
    public final void onClick(final View view) {
        // findNavController needs the fragment to sit inside a NavHostFragment hierarchy,
        // otherwise it throws IllegalStateException.
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(R.id.payMyInstramentsFragment);
    }

    NavigateToInstrumentsClick(OtherInstrumentConfirmationFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
